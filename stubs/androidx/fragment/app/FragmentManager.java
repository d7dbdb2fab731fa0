package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.fragment's FragmentManager: keeps the added fragments in the host's state
 * (created, started, resumed) and puts their views into the given containers.
 */
public class FragmentManager {
    static final int DESTROYED = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private int state = DESTROYED;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    /** Adds the fragment, creates its view into container (none when null) and catches it up with the host. */
    void add(Fragment f, ViewGroup container, String tag) {
        f.host = host;
        f.manager = this;
        f.tag = tag;
        fragments.add(f);
        f.onAttach(host);
        f.onCreate(null);
        if (container != null) {
            f.createView(LayoutInflater.from(host), container);
        }
        if (state >= STARTED) {
            f.onStart();
        }
        if (state >= RESUMED) {
            f.resume();
        }
    }

    /** Shows the fragment's view in container again after it was taken out. */
    void attachView(Fragment f, ViewGroup container) {
        View v = f.getView();
        if (v != null && v.getParent() == null) {
            container.addView(v);
        }
    }

    void moveTo(int newState) {
        int old = state;
        state = newState;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (old < STARTED && newState >= STARTED) f.onStart();
            if (old < RESUMED && newState >= RESUMED) f.resume();
            if (old >= RESUMED && newState < RESUMED) f.pause();
            if (old >= STARTED && newState < STARTED) f.onStop();
            if (newState == DESTROYED) {
                f.destroy();
            }
        }
        if (newState == DESTROYED) {
            fragments.clear();
        }
    }

    int requestCodeFor(Fragment f, int requestCode) {
        return ((fragments.indexOf(f) + 1) << 16) | (requestCode & 0xffff);
    }

    Fragment fragmentFor(int requestCode) {
        int index = (requestCode >> 16) - 1;
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    /** The host's view with this id, for FragmentTransaction.add(int, Fragment). */
    ViewGroup container(int id) {
        return host.findViewById(id);
    }
}
