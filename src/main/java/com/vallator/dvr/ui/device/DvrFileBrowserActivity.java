/*
 * Shows the files on a Wi‑Fi dashcam in three tabs and runs a select mode over them. On resume the
 * activity connects a CameraClient and asks the camera to enter playback. If the pager has no
 * adapter yet, it sends a second playback request after 2 s, and that request's result builds the
 * pager. The "c_model" preference records the mode the camera was last told to take, "m_playback"
 * or "m_preview". Going back or pausing sends enter-preview. The top bar and LocalFileSelectEvent
 * posts switch select mode, acting on the tab whose pager index is 0, 1 or 2.
 */
package com.vallator.dvr.ui.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.TabTitleAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.event.LocalFileSelectEvent;
import com.vallator.dvr.ui.fragment.OnFragmentInteractionListener;
import com.vallator.dvr.ui.widget.CanSetiingScrollViewPager;
import com.vallator.dvr.ui.widget.LoadingDialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DvrFileBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnFragmentInteractionListener, View.OnClickListener,  CustomAdapt {

    private static final String TAG = "DvrFileBrowserActivity";
    /**
     * Public request code.
     */
    public static final int REQUEST_CODE = 1001;
    private static final int MSG_ENTER_PREVIEW = 1;
    private static final int MSG_ENTER_PLAYBACK = 2;
    /**
     * Static, so it is shared by every instance. A caller that sets it false before this activity
     * pauses skips the enter-preview request for that one pause. onPause and onResume both reset
     * it to true.
     */
    public static boolean enterPreviewOnPause = true;
    /**
     * Created and shown in initViews, and dismissed when the playback request in
     * requestEnterPlayback ends or when the activity pauses.
     */
    private Dialog loadingDialog;//加载中的弹出框
    /**
     * Created in initViews but only shown while an exit from the screen waits on the enter-preview
     * request.
     */
    private Dialog exitLoadingDialog;

    MagicIndicator magicIndicator;
    private CanSetiingScrollViewPager viewPager;
    private TextView titleView;
    private TextView rightTextView;
    private TextView leftTextView;
    private ImageView leftImageView;
    private WifiManager wifiManager;

    /**
     * The fragment for tab 0. All three fragment fields stay null until TabPagerAdapter.getItem
     * first builds them. They are kept here so the top bar and back handling can reach the tab
     * shown.
     */
    private CycleRecordCache videoFragment;
    private LocalPhotoFragment localPhotoFragment;
    private ExigencyRecordCache exigencyFragment;
    /**
     * Only onActivityResult sets this, to false, and nothing sets it back. After a return from
     * another screen, a successful playback response no longer builds the pager.
     */
    private boolean shouldRefresh=true;
    /**
     * Replaced by a new connected client on every onResume.
     */
    private CameraClient cameraClient;

    //延迟执行的进入回放操作
    private Runnable enterPlaybackTask = new Runnable() {
        @Override
        public void run() {
            requestEnterPlayback();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * these callbacks touch the UI on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENTER_PREVIEW:
                    // Cancels every pending OkHttp call before asking for preview. A late playback
                    // reply therefore cannot overwrite "c_model" afterwards.
                    OkHttpUtils.getInstance().cancelAll();
                    HttpClient.getInstance().enterPreview(DvrApp.getInstance().getApplicationContext(),
                            new StringCallback() {
                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                    LogUtils.debug("---onAfter-----enterPlayback----");
                                }

                                @Override
                                public void onBefore(Request request) {
                                    super.onBefore(request);
                                    // Writes preview mode before the request goes out, so the
                                    // preference reads "m_preview" even if the request fails.
                                    PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    LogUtils.debug("---onError-----enterPlayback----" + e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtils.debug("---onResponse-----enterPlayback----" + response);
                                    if (response.contains(CameraClient.RESPONSE_SUCCESS))
                                        PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                                }
                            });

                    break;
                case MSG_ENTER_PLAYBACK:
                    // Cancels only the calls tagged "heartbeat", not every request as the preview
                    // branch does.
                    OkHttpUtils.getInstance().cancelTag("heartbeat");
                    HttpClient.getInstance().enterPlayback(DvrApp.getInstance().getApplicationContext(),
                            new StringCallback() {
                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                    LogUtils.debug("---onAfter-----enterPlayback----");
                                    // onAfter runs after both success and error, so the activity
                                    // closes whatever the camera answers.
                                    finish();
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    LogUtils.debug("---onError-----enterPlayback----" + e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    LogUtils.debug("---onResponse-----enterPlayback----" + response);
                                    if (response.contains(CameraClient.RESPONSE_SUCCESS))
                                        PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_playback");
                                }
                            });

                    break;
            }
        }
    };

    @Override
    public Resources getResources() {
        // Reapplies the AndroidAutoSize density conversion each time resources are read, using a
        // 750 design size scaled on width. Layout sizes then stay consistent even if another
        // component resets the density.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }

    /**
     * CustomAdapt reads this as the design size. It matches the 750 passed in getResources, and
     * isBaseOnWidth makes it a width.
     */
    public float getSizeInDp() {
        return 750;
    }

    @Override
    protected void initContent() {
        // Keeps the screen on while the file list is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dvr_file_browser);
        ImmersionBar.j(this)
                .p(R.id.titileBar)
                .n(true)
                .l(R.color.white)
                .i();
        // Registering the same subscriber twice makes EventBus throw, hence the check. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
       Log.i(TAG , "onActivityResult: 跳转回来了"+"---requestCode"+requestCode);
       // Any result coming back to this screen stops a later playback response from rebuilding the
       // pager.
       shouldRefresh = false;
   }

    @Override
    public void onBackPressed() {
        // A hidden back arrow means select mode is on. Back then leaves select mode instead of the
        // screen. The CancelSelect post reaches this activity's own subscriber, which restores the
        // top bar, and the matching fragment is told to exit selection.
        if(leftImageView.getVisibility()==View.GONE){
            EventBus.getDefault().post(new LocalFileSelectEvent(LocalFileSelectEvent.Event.CancelSelect));
            if(videoFragment!=null&&videoFragment.isVisible()&&viewPager.getCurrentItem()==0){
                videoFragment.exitSelectMode();
            }else if(localPhotoFragment!=null&&localPhotoFragment.isVisible()&&viewPager.getCurrentItem()==1){
                localPhotoFragment.exitSelectMode();
            }else if(exigencyFragment!=null&&exigencyFragment.isVisible()&&viewPager.getCurrentItem()==2){
                exigencyFragment.exitSelectMode();
            }
        }else {
            isSendConnectionExit = false;
            PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
            // Without a camera Wi‑Fi connection no request can be sent, so the screen closes at
            // once.
            if (!WifiScanner.isConnected(wifiManager,this)) {
                finish();
                return;
            }
            showExitLoadingDialog();
            HttpClient.getInstance().enterPreview(DvrApp.getInstance().getApplicationContext(), new StringCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                }

                @Override
                public void onError(Call call, Exception e) {
                    // On a failed request the screen closes immediately, with no delay.
                    dismissExitLoadingDialog();
                    finish();
                }

                @Override
                public void onResponse(String response) {
                    PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                    // Any response, successful or not, closes the screen one second later with the
                    // dialog dismissed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissExitLoadingDialog();
                            PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                            finish();
                        }
                    }, 1000);
                }
            });
            isSendConnectionExit = false;
        }
    }

    @Override
    public void onUriSelected(Uri uri) {

    }

    /**
     * The right label starts as the "select" text. onClick compares that text to decide which mode
     * to switch to, so the label itself holds the mode.
     */
    private void initTopBar() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.xhf_dvr_files);
        leftTextView = findViewById(R.id.tv_left);
        leftTextView.setOnClickListener(this);
        leftImageView=findViewById(R.id.iv_left);
        leftImageView.setOnClickListener(this);
        rightTextView = findViewById(R.id.tv_right);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        rightTextView.setText(R.string.xhf_select);

    }

    /**
     * Builds the pager from the camera's answer. A body containing "OK" records playback mode and
     * builds the pager with refresh on, but only while shouldRefresh is true. Any other body, or
     * an error, builds it with refresh off. For example, an "OK" reply after onActivityResult
     * builds nothing, the adapter stays null, and the next onResume schedules this request again.
     */
    private void requestEnterPlayback() {
        Log.i(TAG , "requestEnterPlayback: 124");
        OkHttpUtils.getInstance().cancelTag("heartbeat");
        HttpClient.getInstance().enterPlayback(DvrApp.getInstance().getApplicationContext(),
                new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after onResponse or onError has already dismissed the dialog.
                        // Dismissing a dialog that is already closed has no effect.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.print("enterPlayback onError -> " + e.getMessage());
                        Log.i(TAG , "onError: enterPlayback onError ---"+e.getMessage());
                        initViewPager(false);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                         Log.i(TAG , "onResponse136: ---"+response);
                        if(response!=null&&response.contains("OK")){
                            PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_playback");
                            Log.i(TAG , "onResponse: isRefresh---"+shouldRefresh);
                            if(shouldRefresh) {
                                initViewPager(true);

                            }
                        }else {
                            initViewPager(false);
                        }

                        loadingDialog.dismiss();
                        LogUtils.print("enterPlayback onResponse -> " + response);
                    }
                });
    }

    /**
     * initViews normally creates the dialog already. The null branch only covers a call made
     * before that.
     */
    private void showExitLoadingDialog() {
        if (exitLoadingDialog == null) {
            exitLoadingDialog = LoadingDialogUtil.showLoading(this, getString(R.string.rem_exit_loading), false);
        }
        if (!exitLoadingDialog.isShowing()) {
            exitLoadingDialog.show();
        }
    }

    private void dismissExitLoadingDialog() {
        if (exitLoadingDialog != null && exitLoadingDialog.isShowing()) {
            exitLoadingDialog.dismiss();
        }
    }

    /**
     * Each clickable label's text is the state it acts on. The visible tab is the first fragment
     * that is non-null, visible and at the pager's current index.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                Log.i(TAG , "onClick: 返回");
                PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_preview");
                onBackPressed();
                break;
            case R.id.tv_left:
                // When the label reads "select all", every item in the visible tab is selected and
                // the label becomes "cancel select all". Otherwise the selection is cleared and
                // the label returns to "select all".
                if(leftTextView.getText().equals(this.getResources().getString(R.string.xhf_select_all))){
                    if(videoFragment!=null&&videoFragment.isVisible()&&viewPager.getCurrentItem()==0){
                        videoFragment.selectAll();
                    }else  if(localPhotoFragment!=null&&localPhotoFragment.isVisible()&&viewPager.getCurrentItem()==1){
                        localPhotoFragment.selectAll();
                    } else  if(exigencyFragment!=null&&exigencyFragment.isVisible()&&viewPager.getCurrentItem()==2){
                        exigencyFragment.selectAll();
                    }
                    leftTextView.setText(R.string.xhf_cancel_select_all);
                }else {
                    if(videoFragment!=null&&videoFragment.isVisible()&&viewPager.getCurrentItem()==0){
                        videoFragment.cancelSelectAll();
                    }else if(localPhotoFragment!=null&&localPhotoFragment.isVisible()&&viewPager.getCurrentItem()==1){
                        localPhotoFragment.cancelSelectAll();
                    }
                    else  if(exigencyFragment!=null&&exigencyFragment.isVisible()&&viewPager.getCurrentItem()==2){
                        exigencyFragment.cancelSelectAll();
                    }
                    leftTextView.setText(R.string.xhf_select_all);
                }
                break;
            case R.id.tv_right:
               // Entering select mode hides the back arrow and tab strip and disables swiping, so
               // the tab cannot change while items are selected. updateSelectState is called right
               // after enterSelectMode.
               if( rightTextView.getText().equals(this.getResources().getString(R.string.xhf_select))) {//点击了选择
                   leftTextView.setVisibility(View.VISIBLE);
                   leftImageView.setVisibility(View.GONE);
                   magicIndicator.setVisibility(View.GONE);
                   viewPager.setPagingEnabled(false);
                   if(videoFragment!=null&&videoFragment.isVisible()&&viewPager.getCurrentItem()==0){
                       videoFragment.enterSelectMode();
                       videoFragment.updateSelectState();
                   }else if(localPhotoFragment!=null&&localPhotoFragment.isVisible()&&viewPager.getCurrentItem()==1){
                       localPhotoFragment.enterSelectMode();
                       localPhotoFragment.updateSelectState();
                   }else  if(exigencyFragment!=null&&exigencyFragment.isVisible()&&viewPager.getCurrentItem()==2){
                       exigencyFragment.enterSelectMode();
                       exigencyFragment.updateSelectState();
                   }
                   rightTextView.setText(R.string.cancel);
               }else {//点击了取消
                   leftTextView.setVisibility(View.GONE);
                   leftImageView.setVisibility(View.VISIBLE);
                   magicIndicator.setVisibility(View.VISIBLE);
                   viewPager.setPagingEnabled(true);
                   if(videoFragment!=null&&videoFragment.isVisible()&&viewPager.getCurrentItem()==0){
                       videoFragment.exitSelectMode();
                   }else if(localPhotoFragment!=null&&localPhotoFragment.isVisible()&&viewPager.getCurrentItem()==1){
                       localPhotoFragment.exitSelectMode();
                   }else  if(exigencyFragment!=null&&exigencyFragment.isVisible()&&viewPager.getCurrentItem()==2){
                       exigencyFragment.exitSelectMode();
                   }
                   rightTextView.setText(R.string.xhf_select);
                   leftTextView.setText(R.string.xhf_select_all);

               }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the window goes away, avoiding a leaked window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        OkHttpUtils.getInstance().cancelTag("heartbeat");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the dialogs, drops the pending delayed playback task, and sends enter-preview through
     * the handler unless a caller suppressed it for this pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("---this is onPause");
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (exitLoadingDialog != null && exitLoadingDialog.isShowing())
            exitLoadingDialog.dismiss();
        if (enterPlaybackTask != null) {
            handler.removeCallbacks(enterPlaybackTask);
        }
        if (enterPreviewOnPause) {
            handler.sendEmptyMessage(MSG_ENTER_PREVIEW);

        }
        // The suppression applies to one pause only.
        enterPreviewOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the client made in initWifi with a new connected one on every resume.
        cameraClient = new CameraClient(DvrApp.getInstance().getApplicationContext());
        cameraClient.connect();
        Log.i(TAG , "onResume: 96");
        // Cancels all pending calls, including an enter-preview sent from onPause that has not
        // finished. Then it sends a playback request with no callback.
        OkHttpUtils.getInstance().cancelAll();
        HttpClient.getInstance().enterPlayback(DvrApp.getInstance().getApplicationContext(), null);
        enterPreviewOnPause = true;
        // Only before the pager exists: a second, delayed playback request is scheduled, and its
        // reply builds the tabs.
        if (viewPager.getAdapter() == null) {
            handler.postDelayed(enterPlaybackTask, 2000);
        }
    }

    /**
     * The casts require the adapter to be a TabPagerAdapter and every page to be a
     * CameraFileFragment. getItem returns the cached instance, so no new fragment is created here.
     */
    @Override
    public void onPageSelected(int position) {
        // The view mode is one setting for the three tabs: the tab shown shows it as it is now.
        ((CameraFileFragment) ((TabPagerAdapter) viewPager.getAdapter()).getItem(position)).showViewMode();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * An inner class, so getItem can fill the activity's fragment fields. Each fragment is created
     * once and then reused. isRefresh only reaches a fragment when it is first created, so
     * rebuilding the pager with another flag leaves needRefresh on existing fragments unchanged.
     * The page count comes from titles, which initViewPager gives three entries. Any position past
     * 2 yields null.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        String[] titles;
        boolean isRefresh ;
        public TabPagerAdapter(FragmentManager fm,String[] titles ,boolean isRefresh) {
            super(fm);
            this.titles=titles;
            this.isRefresh=isRefresh;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if(videoFragment==null) {
                        videoFragment = CycleRecordCache.newInstance(1);
                        videoFragment.needRefresh=isRefresh;
                    }
                    return videoFragment;
                case 1:
                    if(localPhotoFragment==null) {
                        localPhotoFragment = LocalPhotoFragment.newInstance(0);
                        localPhotoFragment.needRefresh=isRefresh;
                    }
                    return localPhotoFragment;
                case 2:
                    if(exigencyFragment==null){
                        exigencyFragment = ExigencyRecordCache.newInstance(1);
                        exigencyFragment.needRefresh=isRefresh;
                    }
                    return exigencyFragment;
                default:
                    return null;
            }
        }
    }

    /**
     * Takes the WifiManager from the application context. onBackPressed uses it to check the
     * camera connection.
     */
    @SuppressLint("WifiManagerLeak")
    @Override
    protected void initWifi() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        cameraClient = new CameraClient(DvrApp.getInstance().getApplicationContext());
        cameraClient.connect();
    }

    /**
     * The loading dialog is shown at once and cannot be cancelled, so back cannot close it while
     * the first playback request runs.
     */
    @Override
    protected void initViews() {
        initTopBar();
        magicIndicator=findViewById(R.id.magic_indicator);
        viewPager=findViewById(R.id.dvr_viewpager);
        viewPager.setPagingEnabled(true);
        loadingDialog = LoadingDialogUtil.showLoading(this, getString(R.string.rem_loading), true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        exitLoadingDialog =LoadingDialogUtil.showLoading(this, getString(R.string.rem_exit_loading), true);
        exitLoadingDialog.setCancelable(false);

    }

    /**
     * Creates a new adapter, listener and tab navigator each time it is called. The three titles
     * fix both the tab order (video, photo, exigency) and the indices that the top bar logic
     * tests.
     */
    private void initViewPager(boolean isRefresh) {
        Log.i(TAG , "initViewPager: 179");
        String[] titles={getResources().getString(R.string.xhf_video), getResources().getString(R.string.xhf_local_photo), getResources().getString(R.string.xhf_exigency)};
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),titles,isRefresh));
        viewPager.addOnPageChangeListener(this);
        // A limit of 2 with three pages keeps every tab's fragment alive, whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabTitleAdapter(titles,viewPager).build());
        magicIndicator.setNavigator(commonNavigator);
        // Binds the tab strip to the pager so swipes and tab taps stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Delivered on the main thread, so it can update views directly. It mirrors the top bar to
     * what a fragment reports. CancelSelect returns to browsing. SelectedOne and SelectedAll enter
     * select mode, with the left label set to "select all" or "cancel select all", so the next
     * tv_left click does the opposite. Any other event value changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalFileSelectEvent(LocalFileSelectEvent event){
        if(event.getEvent()== LocalFileSelectEvent.Event.CancelSelect){
            leftTextView.setVisibility(View.GONE);
            leftImageView.setVisibility(View.VISIBLE);
            leftTextView.setText(R.string.xhf_select_all);
            magicIndicator.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
            rightTextView.setText(R.string.xhf_select);
        }else if(event.getEvent()== LocalFileSelectEvent.Event.SelectedOne){
            leftTextView.setVisibility(View.VISIBLE);
            leftImageView.setVisibility(View.GONE);
            leftTextView.setText(R.string.xhf_select_all);
            magicIndicator.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
            rightTextView.setText(R.string.cancel);
        }else if(event.getEvent()== LocalFileSelectEvent.Event.SelectedAll){
            leftTextView.setVisibility(View.VISIBLE);
            leftImageView.setVisibility(View.GONE);
            leftTextView.setText(R.string.xhf_cancel_select_all);
            magicIndicator.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
            rightTextView.setText(R.string.cancel);
        }
    }
}
