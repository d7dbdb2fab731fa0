/*
 * Plays one recorded video chosen in a file browser, with a horizontal strip of the other files
 * from the same list, speed and mirror controls, snapshots, a stored play mode and lens switching.
 * initViews has to run before initData and initPlayer, since it finds the views they use and reads
 * the chosen file, the source name and the lens from the intent; it also starts an async menu
 * query that sets playbackMode. initData picks the shared cached list for the source and filters
 * it off the main thread into videoList, and initPlayer sets player options, loads the file and
 * installs a callback that acts on the stored play mode. Lens switches rewrite the current path by
 * plain text replacement and keep cameraId, currentFile, the switch icon and the title in step,
 * while the static currentIndex ties the strip position to the playing item. Resume sends
 * enterConnection, and a pause not caused by back sends exitConnection.
 */
package com.vallator.dvr.ui.ijk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.IJKBackPlayAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.device.CameraFileFragment;
import com.vallator.dvr.ui.device.CycleRecordCache;
import com.vallator.dvr.ui.device.ExigencyRecordCache;
import com.vallator.dvr.ui.widget.MyStandardGSYVideoPlayer;
import com.vallator.dvr.utils.DisplayUtils;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.ScreenUtils;
import com.vallator.dvr.utils.SpUtils;
import com.shuyu.gsyvideoplayer.d_2;
import com.shuyu.gsyvideoplayer.f.c_2;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class IJKBackPlayActivity extends BaseActivity implements IJKBackPlayAdapter.ThumbnailClickListener {

    private static final String TAG = "VideoActivity";
    private MyStandardGSYVideoPlayer videoPlayer;
    private TextView titleText;
    private ImageView playModeView;
    //本地视频
    private FileBrowser currentFile;
    /**
     * Holds just the file entries of fileList, in order; loadVideoList fills it on an io thread,
     * the strip adapter then shows it, and playNext and onItemClick index into it.
     */
    private ArrayList<BrowserItem> videoList;
    /**
     * Points at the shared cache chosen by initData; it stays null when sourceActivity matches
     * neither fragment name, and then videoList and the strip stay empty.
     */
    private List<BrowserItem> fileList;

    //横竖屏幕
    int screenWidth, screenHeight;
    private String sourceActivity;
    /**
     * Static, so one value is shared by every instance and outlives this activity; it is the
     * videoList index of the playing item, and loadVideoList sets it only when an entry's filePath
     * matches currentFile.
     */
    public static int currentIndex;
    /**
     * Cleared by back so that onPause skips exitConnection when leaving; onResume sets it again.
     */
    private boolean keepConnection = true;

    @Bind(R.id.tv_speed)
    TextView tv_speed;
    @Bind(R.id.ll_speed)
    LinearLayout ll_speed;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * 当前回放镜头 0-前镜，1，中镜，2-后镜
     */
    private int cameraId;
    /**
     * Set only from the menu reply, to F, FR or FMR; until then it is null, so iv_switch taps do
     * nothing and the lens methods leave the path as it is.
     */
    private String playbackMode;
    private ImageView switchView;
    /**
     * Toggled by tv_mirror and passed to setMirrorFlip as 1 when set and 0 otherwise.
     */
    private boolean mirrored;
    /**
     * Built in loadVideoList's main-thread step, so it exists only after the background filtering
     * has finished.
     */
    private IJKBackPlayAdapter playAdapter;

    /**
     * In landscape, back only rotates to portrait, and the page stays, so the two flags are
     * cleared only when back leaves it.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        keepConnection = false;
        isSendConnectionExit = false;
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.c();
        // exitConnection is sent only when the pause does not come from back.
        if (keepConnection){
            HttpClient.getInstance().exitConnection(DvrApp.getInstance().getApplicationContext(),null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        keepConnection=true;
        videoPlayer.f();
        isSendConnectionExit = true;
        // enterConnection is sent on each resume, pairing with the exitConnection that onPause
        // sends for a pause not caused by back.
        HttpClient.getInstance().enterConnection(DvrApp.getInstance().getApplicationContext(),null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback set in initPlayer is cleared first, because its handler reads videoPlayer,
        // which is set to null below.
        videoPlayer.setVideoAllCallBack(null);
        videoPlayer.G();
        c_2.b(this, null).a();
        c_2.c().a((com.danikula.videocache.i) null);
        // queryPlaybackMode's reply checks for this null and drops a response that arrives after
        // destruction.
        videoPlayer = null;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_player);

        // Fills tv_speed, ll_speed and mRecyclerView and attaches the onViewClicked listeners
        // through the generated binder, so it has to follow setContentView.
        ButterKnife.bind(this);

        ImmersionBar.j(this).p(R.id.titileBar).n(true)
                .l(R.color.white).i();

        Intent intent = getIntent();
        if (intent != null) {
            currentFile = (FileBrowser) intent.getSerializableExtra("localMediaFile");
            sourceActivity = intent.getStringExtra("fromActivity");
            // Without the extra, cameraId is -1, which matches none of the lens branches in
            // updateSwitchVisibility, playNext or iv_switch.
            cameraId = intent.getIntExtra("mCameraId", -1);
        }

        //横竖屏幕
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);

        videoPlayer = findViewById(R.id.video_view);
        titleText = findViewById(R.id.tv_title);
        playModeView = findViewById(R.id.iv_play_mode);
        findViewById(R.id.iv_right).setVisibility(View.GONE);
        switchView = findViewById(R.id.iv_switch);
        switchView.setVisibility(View.GONE);

        // The menu query answers later, so playbackMode is still null here and while
        // updateSwitchVisibility runs.
        queryPlaybackMode();
        updateSwitchVisibility();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        layoutParams.width = width;
        // Portrait keeps a 16:9 box using integer division: a width of 1080 gives 1080 * 9 / 16 =
        // 607.
        layoutParams.height = width * 9 / 16;

        // The double 1.0 is appended as the text 1.0, so the label ends in 1.0X, the same form
        // that each speed choice below writes.
        tv_speed.setText(getString(R.string.xhf_speed) + " " + 1.0 + "X");
    }

    /**
     * Handles the snapshot, mirror, speed-menu and background taps by view id; any other id falls
     * through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Snapshot:
                if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().isPlaying()) {
                    // The name comes from the current second, as IMG plus yyyyMMdd-HHmmss plus
                    // .JPG, so two snapshots taken in the same second get the same file name.
                    String format = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()));
                    String fileName = "IMG" + format + ".JPG";
                    File file = new File(FileConfig.PHOTO_DIR, fileName);
                    videoPlayer.loadSnapshot(file);
                }
                break;
            case R.id.tv_mirror:
                mirrored = !mirrored;
                videoPlayer.setMirrorFlip(mirrored ? 1 : 0);
                break;
            case R.id.tv_speed:
                // Toggles the speed menu; each speed choice below hides it again before it applies
                // the rate.
                if (ll_speed.getVisibility() == View.VISIBLE) {
                    ll_speed.setVisibility(View.GONE);
                } else {
                    ll_speed.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_1_0:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1.0f);
                tv_speed.setText(getString(R.string.xhf_speed) + " " + 1.0 + "X");
                break;
            case R.id.tv_1_2_5:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1.25f);
                tv_speed.setText(getString(R.string.xhf_speed) + " " + 1.25 + "X");
                break;
            case R.id.tv_1_5:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1.5f);
                tv_speed.setText(getString(R.string.xhf_speed) + " " + 1.5 + "X");
                break;
            case R.id.tv_2:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(2f);
                tv_speed.setText(getString(R.string.xhf_speed) + " " + 2.0 + "X");
                break;
            // A tap on mView only closes an open speed menu and never opens it.
            case R.id.mView:
                if (ll_speed.getVisibility() == View.VISIBLE) {
                    ll_speed.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        // Landscape gives the player the whole screen and swaps titleView and titileBar for
        // rl_title; the portrait branch below restores the 16:9 size and the bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            findViewById(R.id.titleView).setVisibility(View.GONE);
            findViewById(R.id.titileBar).setVisibility(View.GONE);
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);

            ImmersionBar.j(this);
            ImmersionBar.a(getWindow());
        } else {
            int width = ScreenUtils.getScreenWidth(this);
            layoutParams.width = width;
            layoutParams.height = width * 9 / 16;
            findViewById(R.id.titleView).setVisibility(View.VISIBLE);
            findViewById(R.id.titileBar).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            ImmersionBar.c(getWindow());
            // The strip is redrawn and scrolled to currentIndex, so the playing item is in view
            // even if playNext moved it during landscape.
            playAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(currentIndex);
        }
    }

    @Override
    protected void initData() {
        // The stored modes are 0, 1 and 2; any other stored value gets the mode-0 icon, and the
        // completion handler also treats it like 0 by stopping.
        int playMode = (int) SpUtils.get(this, "play_mode", 0);
        if (playMode == 1) {
            playModeView.setImageResource(R.mipmap.icon_play2);
        } else if (playMode == 2) {
            playModeView.setImageResource(R.mipmap.icon_play3);
        } else {
            playModeView.setImageResource(R.mipmap.icon_play1);
        }
        // The caller's name picks the shared list, e.g. CycleVideoFragment selects
        // CycleRecordCache.videoItems; fileList refers to that same list object, not to a copy.
        if (TextUtils.equals("CycleVideoFragment", sourceActivity)) {
            fileList = CycleRecordCache.videoItems;
        } else if (TextUtils.equals("ExigencyVideoFragment", sourceActivity)) {
            fileList = ExigencyRecordCache.videoItems;
        }
        loadVideoList();
    }

    private void loadVideoList() {
        // A new list replaces the old one before the worker thread fills it, so the adapter built
        // below gets only the entries added by this call.
        videoList = new ArrayList<>();
        // Only file entries are kept. Their index counts kept items only, e.g. [header, A,
        // B, header, C] with C playing gives currentIndex 2. With duplicate paths, the last match
        // wins.
        Observable.just("1").subscribeOn(Schedulers.io()).map(ignored -> {
            if (fileList != null && fileList.size() > 0) {
                // 记录下当前对应的下标
                int fileIndex = 0;
                for (BrowserItem browserItem : fileList) {
                    if (browserItem.itemType == BrowserItem.TYPE_FILE) {
                        FileBrowser fileBrowser = (FileBrowser) browserItem;
                        if (fileBrowser.filePath != null
                                && fileBrowser.filePath.equals(currentFile.filePath)) {
                            currentIndex = fileIndex;
                        }
                        videoList.add(fileBrowser);
                        fileIndex++;
                    }
                }
            }
            // This same list goes to the adapter, so adapter positions equal the videoList indexes
            // used by onItemClick and playNext.
            return videoList;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(browserItems -> {
            // The layout manager, the divider decoration and the adapter are all created here,
            // after the list exists, so the strip is horizontal and starts scrolled to
            // currentIndex.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            me.jingbin.library.e.b decoration = new me.jingbin.library.e.b(this, LinearLayoutManager.HORIZONTAL);
            decoration.a(R.drawable.shap_decoration_white);
            mRecyclerView.addItemDecoration(decoration);
            playAdapter = new IJKBackPlayAdapter(this, browserItems);
            playAdapter.setDisplayMode(1);
            // Thumbnail taps come back to this activity through onItemClick.
            playAdapter.setItemClickListener(this);
            mRecyclerView.setAdapter(playAdapter);
            mRecyclerView.scrollToPosition(currentIndex);
        });

    }

    @Override
    protected void initPlayer() {
        com.shuyu.gsyvideoplayer.f.a.a(c_2.class);
        List<com.shuyu.gsyvideoplayer.h.c_2> arrayList = new ArrayList<>();
        // The six option entries are gathered in arrayList and passed on together below; the
        // max-buffer-size value works out to 5 * 1024 * 1024 = 5242880.
        com.shuyu.gsyvideoplayer.h.c_2 rtsp_transport = new com.shuyu.gsyvideoplayer.h.c_2(1, "rtsp_transport", "http");
        com.shuyu.gsyvideoplayer.h.c_2 max_fps = new com.shuyu.gsyvideoplayer.h.c_2(4, "max-fps", 30);
        //设置最小缓冲帧数
        com.shuyu.gsyvideoplayer.h.c_2 min_frames = new com.shuyu.gsyvideoplayer.h.c_2(4, "min-frames", 100);
        //缓冲的最大探测量
        com.shuyu.gsyvideoplayer.h.c_2 probesize = new com.shuyu.gsyvideoplayer.h.c_2(4, "probesize", 10240);
        com.shuyu.gsyvideoplayer.h.c_2 render = new com.shuyu.gsyvideoplayer.h.c_2(4, "render-wait-start", 1);
        //视频缓存
        com.shuyu.gsyvideoplayer.h.c_2 buffer_size = new com.shuyu.gsyvideoplayer.h.c_2(4, "max-buffer-size", 5 * 1024 * 1024);
        arrayList.add(rtsp_transport);
        arrayList.add(max_fps);
        arrayList.add(min_frames);
        arrayList.add(probesize);
        arrayList.add(render);
        arrayList.add(buffer_size);
        d_2.x().a(arrayList);

        com.shuyu.gsyvideoplayer.k.f_2.d();
        com.shuyu.gsyvideoplayer.k.f_2.c();

        com.shuyu.gsyvideoplayer.i.e_2.a(com.shuyu.gsyvideoplayer.i.d_2.class);
        com.shuyu.gsyvideoplayer.k.f_2.b(1);
        videoPlayer.setLooping(false);
        com.shuyu.gsyvideoplayer.k.f_2.a(0);
        com.shuyu.gsyvideoplayer.i.d_2.a(8);

        // A downLoadStatus of 1 plays mLocalPath and any other value plays filePath; the title is
        // the text after the last slash, e.g. /x/y/v.mp4 shows v.mp4, and a path with no slash is
        // shown whole because lastIndexOf gives -1.
        if (currentFile.downLoadStatus == 1) {
            videoPlayer.setUp(currentFile.mLocalPath, true, "");
            String mLocalPath = currentFile.mLocalPath;
            titleText.setText(mLocalPath.substring(mLocalPath.lastIndexOf("/") + 1));
        } else {
            videoPlayer.setUp(currentFile.filePath, true, "");
            String filePath = currentFile.filePath;
            titleText.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        }

        videoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.g.b() {
            @Override
            public void d(String url, Object... objects) {
                super.d(url, objects);
                // play_mode is read on each call, so a change made with iv_play_mode takes effect
                // at the next call of d without registering again: 1 calls L, 2 goes to playNext,
                // and any other value stops the manager.
                int playMode = (int) SpUtils.get(IJKBackPlayActivity.this, "play_mode", 0);
                if (playMode == 1) {//   1 单曲循环 2 自动下一首
                    videoPlayer.L();
                } else if (playMode == 2) {
                    playNext();
                } else {
                    videoPlayer.getGSYVideoManager().stop();
                }
            }

            @Override
            public void p(String url, Object... objects) {
                super.p(url, objects);

            }

            @Override
            public void g(String url, Object... objects) {
                super.g(url, objects);
            }

            @Override
            public void l(String url, Object... objects) {
                super.l(url, objects);
            }
        });

        videoPlayer.L();

    }

    /**
     * Wraps past the end, e.g. with 3 files index 2 moves to 0, then plays the next file through
     * the method for the current lens, so in FR or FMR mode its path is first rewritten to that
     * lens.
     */
    private void playNext() {
        currentIndex++;
        if (currentIndex >= videoList.size()) {
            //从列表循环
            currentIndex = 0;
        }
        // The cast holds because loadVideoList adds only TYPE_FILE entries to videoList.
        FileBrowser fileBrowser = (FileBrowser) videoList.get(currentIndex);
        if (cameraId == 0) {
            switchToFrontCamera(fileBrowser.filePath);
        } else if (cameraId == 1) {
            playMiddleCamera(fileBrowser.filePath);
        } else if (cameraId == 2) {
            switchToRearCamera(fileBrowser.filePath);
        }
        // Redraws the strip and scrolls it so that the new currentIndex is visible.
        playAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(currentIndex);
    }

    @OnClick({R.id.back, R.id.fr_tv_left, R.id.iv_play_mode, R.id.fullscreen, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_mode:
                // Cycles the stored mode from 0 to 1 to 2 and back to 0, each with its icon, and
                // any other stored value resets to 0; initData and the completion handler read the
                // value saved here.
                int playMode = (int) SpUtils.get(this, "play_mode", 0);
                if (playMode == 0) {//   1 单曲循环 2 自动下一首
                    playModeView.setImageResource(R.mipmap.icon_play2);
                    playMode = 1;
                } else if (playMode == 1) {
                    playModeView.setImageResource(R.mipmap.icon_play3);
                    playMode = 2;
                } else {
                    playModeView.setImageResource(R.mipmap.icon_play1);
                    playMode = 0;
                }
                SpUtils.put(this, "play_mode", playMode);
                break;
            case R.id.fr_tv_left:
            // Both back buttons go through onBackPressed, so in landscape they only rotate the
            // screen to portrait.
            case R.id.back:
                onBackPressed();
                break;
            // Only the requested orientation changes here; onConfigurationChanged then resizes the
            // player and swaps the title bars.
            case R.id.fullscreen:
                //直接横屏
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    //转到横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_switch:
                // A null path ends the handler early; while playbackMode is still null no branch
                // matches and nothing changes.
                String filePath = currentFile.filePath;
                if (filePath == null) {
                    return;
                }
                if ("F".equals(playbackMode)) {
                    switchView.setVisibility(View.GONE);
                } else if ("FR".equals(playbackMode)) {
                    // FR toggles between two lenses: front goes to rear, and any other lens,
                    // including -1, goes to front. FMR cycles front, middle, rear and back to
                    // front.
                    if (cameraId == 0) {
                        switchToRearCamera(filePath);
                    } else {
                        switchToFrontCamera(filePath);
                    }
                } else if ("FMR".equals(playbackMode)) {
                    if (cameraId == 0) {
                        playMiddleCamera(filePath);
                    } else if (cameraId == 1) {
                        switchToRearCamera(filePath);
                    } else if (cameraId == 2) {
                        switchToFrontCamera(filePath);
                    }
                }
                break;
        }
    }

    private void playMiddleCamera(String filePath) {
        // Rewrites front or rear markers to middle whatever playbackMode is, replacing every
        // occurrence anywhere in the path: /F/ or /R/ becomes /M/, F. or R. becomes M., and
        // channel 1 or 3 becomes 2, e.g. /F/a_CH1F.MP4 gives /M/a_CH2M.MP4.
        String middlePath = filePath.replace("/F/", "/M/").replace("F.", "M.").replace("/R/", "/M/").replace("R.", "M.")
                .replace("CH1", "CH2").replace("ch1", "ch2").replace("CH01", "CH02").replace("ch01", "ch02")
                .replace("CH3", "CH2").replace("ch3", "ch2").replace("CH03", "CH02").replace("ch03", "ch02");
        cameraId = 1;
        videoPlayer.G();
        videoPlayer.setUp(middlePath, true, "");
        videoPlayer.L();

        // Saving the rewritten path lets the next switch start from this lens.
        currentFile.filePath = middlePath;
        switchView.setImageResource(R.mipmap.icon_middle);
        titleText.setText(middlePath.substring(middlePath.lastIndexOf("/") + 1, middlePath.length()));
    }

    /**
     * 切换到后置摄像头播放
     */
    private void switchToRearCamera(String filePath) {
        // FR maps front to rear, e.g. /F/a_CH1F.MP4 becomes /R/a_CH2R.MP4, and FMR maps front or
        // middle to rear with channel 3. With any other mode the path is kept, but cameraId still
        // becomes 2 and the same G, setUp, L sequence runs.
        if ("FR".equals(playbackMode)) {
            filePath = filePath.replace("/F/", "/R/").replace("F.", "R.").replace("CH1", "CH2").replace("ch1", "ch2")
                    .replace("CH01", "CH02").replace("ch01", "ch02");
        } else if ("FMR".equals(playbackMode)) {
            filePath = filePath.replace("/M/", "/R/").replace("M.", "R.").replace("/F/", "/R/").replace("F.", "R.")
                    .replace("CH2", "CH3").replace("CH1", "CH3").replace("ch2", "ch3").replace("ch1", "ch3")
                    .replace("CH02", "CH03").replace("CH01", "CH03").replace("ch02", "ch03").replace("ch01", "ch03");
        }
        cameraId = 2;
        videoPlayer.G();
        videoPlayer.setUp(filePath, true, "");
        videoPlayer.L();

        currentFile.filePath = filePath;

        switchView.setImageResource(R.mipmap.icon_rear);
        titleText.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
    }

    /**
     * 切换到前置摄像头播放
     */
    private void switchToFrontCamera(String filePath) {
        // Reverses the rear mapping: FR turns /R/a_CH2R.MP4 back into /F/a_CH1F.MP4, and FMR sends
        // rear or middle paths to front with channel 1; any other mode keeps the path.
        if ("FR".equals(playbackMode)) {
            filePath = filePath.replace("/R/", "/F/").replace("R.", "F.").replace("CH2", "CH1").replace("ch2", "ch1")
                    .replace("CH02", "CH01").replace("ch02", "ch01");
        } else if ("FMR".equals(playbackMode)) {
            filePath = filePath.replace("/R/", "/F/").replace("R.", "F.").replace("/M/", "/F/").replace("M.", "F.").replace("CH3",
                    "CH1").replace("CH2", "CH1").replace("ch3", "ch1").replace("ch2", "ch1")
                    .replace("CH03", "CH01").replace("CH02", "CH01").replace("ch03", "ch01").replace("ch02", "ch01");
        }
        cameraId = 0;
        videoPlayer.G();
        videoPlayer.setUp(filePath, true, "");

        currentFile.filePath = filePath;
        videoPlayer.L();

        switchView.setImageResource(R.mipmap.icon_front);
        titleText.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
    }

    /**
     * The reply is read as text: the value after Camera.Menu.PlayBackMode=, up to the next
     * newline, picks the mode, e.g. PlayBackMode=3 gives FMR. Numeric 1, 2 and 3 and the letter
     * codes F, FR, FMR and FRM are accepted, and setCloseSwitch gets true only for F.
     */
    private void queryPlaybackMode() {
        HttpClient.getInstance().getMenuSettings(IJKBackPlayActivity.this, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after onDestroy has set the player to null is dropped.
                if (videoPlayer == null) {
                    return;
                }
                if (response.contains(CameraClient.RESPONSE_OK) && response.contains("Camera.Menu.PlayBackMode=")) {
                    // Cleared first, so an unmatched value leaves it empty and the isEmpty check
                    // below falls back to FR.
                    playbackMode = "";
                    String[] split = response.split("Camera.Menu.PlayBackMode=");
                    if (split.length >= 2) {
                        String s = split[1].split("\n")[0];
                        if ("1".equals(s)) {
                            playbackMode = "F";
                            videoPlayer.setCloseSwitch(true);
                        } else if ("2".equals(s)) {
                            playbackMode = "FR";
                            videoPlayer.setCloseSwitch(false);
                        } else if ("3".equals(s)) {
                            playbackMode = "FMR";
                            videoPlayer.setCloseSwitch(false);
                        } else if ("F".equals(s)) {
                            playbackMode = s;
                            videoPlayer.setCloseSwitch(true);
                        } else if ("FR".equals(s)) {
                            playbackMode = s;
                            videoPlayer.setCloseSwitch(false);
                        } else if ("FMR".equals(s) || "FRM".equals(s)) {
                            playbackMode = "FMR";
                            videoPlayer.setCloseSwitch(false);
                        }
                    }
                    if (TextUtils.isEmpty(playbackMode)) {
                        playbackMode = "FR";
                        videoPlayer.setCloseSwitch(false);
                    }
                } else {
                    // A reply without the OK marker or without the key also falls back to FR.
                    playbackMode = "FR";
                    videoPlayer.setCloseSwitch(false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtils.log("onError====>" + e.getMessage());
                // A failed request falls back to FR as well.
                playbackMode = "FR";
            }
        });
    }

    /**
     * 更新切换镜头的按钮状态：显示/隐藏
     */
    private void updateSwitchVisibility() {
        // With no current file, the switch keeps the GONE state set in initViews.
        if (currentFile == null) {
            return;
        }
        String filePath = this.currentFile.filePath;
        if (filePath == null) {
            switchView.setVisibility(View.GONE);
            return;
        }
        if (FileUtils.isMultiCameraFile(filePath)) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
        }
        // The icon follows cameraId; -1 leaves whatever icon the view already shows.
        if (cameraId == 0) {
            switchView.setImageResource(R.mipmap.icon_front);
        } else if (cameraId == 1) {
            switchView.setImageResource(R.mipmap.icon_middle);
        } else if (cameraId == 2) {
            switchView.setImageResource(R.mipmap.icon_rear);
        }
    }

    /**
     * Thumbnail tap. A non-empty mLocalPath is preferred and then written into filePath, so later
     * lens switches rewrite the local path. The lens, its icon and the switch follow the file
     * tapped.
     */
    @Override
    public void onItemClick(int index) {
        if (ll_speed.getVisibility() == View.VISIBLE) {
            ll_speed.setVisibility(View.GONE);
        }
        currentFile = (FileBrowser) videoList.get(index);
        String filePath = TextUtils.isEmpty(currentFile.mLocalPath) ? currentFile.filePath : currentFile.mLocalPath;
        String name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        titleText.setText(name);

        videoPlayer.G();
        videoPlayer.setUp(filePath, true, "");
        videoPlayer.L();
        // The strip's rows are the browser's: the player keeps the file it plays in its own object.
        currentFile = new FileBrowser();
        currentFile.filePath = filePath;
        cameraId = CameraFileFragment.lensOf(filePath);
        updateSwitchVisibility();
        // currentIndex is updated only after playback has started, and the strip is then redrawn
        // and scrolled to the tapped item.
        currentIndex = index;
        playAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(index);
    }
}
