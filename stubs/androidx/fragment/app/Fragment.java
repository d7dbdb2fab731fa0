/*
 * Passes lifecycle callbacks to subclasses as its FragmentManager calls createView, resume, pause
 * and destroy. It sends activity and permission requests through the host, with the request code
 * tagged with this fragment's index. pause calls onPause only after a resume.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.fragment's Fragment: the lifecycle callbacks its FragmentManager calls as
 * the host activity moves, its view, arguments and host, and requests whose results come back here.
 */
public class Fragment {
    FragmentActivity host;
    FragmentManager manager;
    String tag;
    private View view;
    private Bundle arguments;
    private boolean resumed;

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return view;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return host != null;
    }

    /** Added, with a view that is attached and shown (the pager hides the pages not current). */
    public final boolean isVisible() {
        // The library checks the view's window token here, while this stub checks only that the
        // view has a parent.
        return isAdded() && view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, manager.requestCodeFor(this, requestCode));
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, manager.requestCodeFor(this, requestCode));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    void createView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
        if (view != null) {
            container.addView(view);
            onViewCreated(view, null);
        }
    }

    void resume() {
        resumed = true;
        onResume();
    }

    void pause() {
        if (resumed) {
            resumed = false;
            onPause();
        }
    }

    void destroy() {
        if (view != null) {
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
        onDestroy();
        onDetach();
        host = null;
    }
}
