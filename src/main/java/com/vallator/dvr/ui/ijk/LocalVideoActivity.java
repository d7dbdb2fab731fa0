/*
 * Plays a local video file passed in the starting intent and, once a background load of its
 * directory finishes, lists that directory's files in a horizontal strip whose taps switch
 * playback to the tapped file. A main-thread Handler runs the delayed work: initViews, thumbnail
 * taps and later network changes post MSG_REFRESH_PLAYER, which derives the GPS companion path of
 * currentFile, while onResume posts MSG_RESUME_PLAYBACK, which restarts the player from
 * currentFile.filePath when it is idle. currentFile, currentPosition and browserList are shared by
 * the loader, the tap handler and the share and cut actions, so a tap changes what those actions
 * act on. The video area's size follows the orientation; the fullscreen control toggles it and
 * back returns to portrait.
 */
package com.vallator.dvr.ui.ijk;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.frank.ffmpeg.VideoHandleActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.LocalThumbAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.widget.MyStandardGSYVideoPlayer;
import com.vallator.dvr.utils.DisplayUtils;
import com.vallator.dvr.utils.ScreenUtils;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plays one local video and shows the other files of the same directory as a horizontal thumbnail
 * strip, with share, cut, speed and mirror controls. A thumbnail tap arrives through the adapter
 * listener as onItemClick.
 */
public class LocalVideoActivity extends BaseActivity implements View.OnClickListener, LocalThumbAdapter.OnItemClickListener {


    /**
     * Filled by the ViewBinder during initLayout's ButterKnife.bind; null before that and after
     * unbind.
     */
    @Bind(R.id.tv_speed)
    TextView tv_speed;
    @Bind(R.id.ll_speed)
    LinearLayout ll_speed;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private static final String TAG = "VideoActivity";
    /**
     * Found in initViews; the null checks in the handler and onPause cover calls that arrive
     * before that.
     */
    private MyStandardGSYVideoPlayer videoPlayer;
    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the activity, the main thread, and every case below runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GPS_LOAD:
                    break;
                // Posted with a 100 ms delay by refreshPlayer, onItemClick and the network
                // receiver; it only recomputes the GPS path for whichever file is selected when it
                // runs.
                case MSG_REFRESH_PLAYER:
                    if (currentFile != null) {
                        loadGpsFile(currentFile);
                    }
                    break;
                case MSG_NETWORK_AVAILABLE:
                    Log.e(TAG, "网络可用");
                    break;
                case MSG_NETWORK_UNAVAILABLE:
                    Log.e(TAG, "网络不可用");
                    break;
                // Sent from onResume. The player is set up again from currentFile.filePath only
                // when it is not playing, so a resume during playback leaves it untouched;
                // currentFile must already be set, which initViews does from the intent.
                case MSG_RESUME_PLAYBACK:
                    if (videoPlayer != null) {
                        if (!videoPlayer.getGSYVideoManager().isPlaying()) {
                            com.shuyu.gsyvideoplayer.k.f_2.b(-4);
                            videoPlayer.getGSYVideoManager().b((com.shuyu.gsyvideoplayer.g.a) null);
                            videoPlayer.setUp(currentFile.filePath, true, "");
                            videoPlayer.L();
                        }
                    }
                    break;

                case MSG_SEEK_TO_TIME:
                    int time = (int) msg.obj;
                    break;
            }
        }
    };
    private LinearLayout menuLayout;
    /**
     * Toggled by tv_mirror and passed to setMirrorFlip as 1 when true and 0 when false.
     */
    private boolean mirrorFlipped;
    /**
     * Starts as the intent's localMediaFile and is replaced on each thumbnail tap; share, cut,
     * resume and GPS derivation all read it.
     */
    private FileBrowser currentFile;
    /**
     * Directory whose files fill the strip, taken from the intent's dir extra.
     */
    private String dirPath;
    private TextView titleView, settingView, rightView;
    /**
     * These codes only need to differ from one another within this handler.
     */
    private static final int MSG_GPS_LOAD = 4;
    private static final int MSG_NETWORK_UNAVAILABLE = 0x111111;
    private static final int MSG_NETWORK_AVAILABLE = 0x111112;
    private static final int MSG_RESUME_PLAYBACK = 0x111113;
    private static final int MSG_REFRESH_PLAYER = 11;
    private static final int MSG_SEEK_TO_TIME = 0x111114;
    private List<FileBrowser> fileBrowsers;
    /**
     * Static, so it is shared by every instance. It is set from the intent, matched again in
     * loadFileList, and updated by onItemClick.
     */
    public static int currentPosition;
    /**
     * Filled on an io thread by loadFileList and then handed to the adapter as its list.
     */
    private ArrayList<BrowserItem> browserList;
    private LocalThumbAdapter thumbAdapter;


    /**
     * Set by initScreenSize; screenWidth is the portrait width restored in onConfigurationChanged.
     */
    int screenWidth;
    int screenHeight;


    /**
     * On API 23 and up this needs a validated active network, and null capabilities give false.
     * Below API 23 it returns true without checking anything.
     */
    private boolean isNetworkAvailable(LocalVideoActivity context) {
        boolean isNetworkAvailable = true;
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            isNetworkAvailable = capabilities != null ? capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) : false;
        }
        return isNetworkAvailable;
    }

    private void loadFileList() {
        // onItemClick indexes into this list, so it must keep the same order as the adapter's data.
        browserList = new ArrayList<>();
        // The map step runs on an io thread. It reads the directory and stores in currentPosition
        // the index whose filePath equals currentFile.filePath. With duplicates the last match
        // wins, and with no match the intent's value stays. A null or empty result leaves
        // browserList empty.
        Observable.just("1").subscribeOn(Schedulers.io())
                .map(s -> {
                    fileBrowsers = FileRepository.getInstance().getFiles(dirPath);
                    if (fileBrowsers != null && fileBrowsers.size() > 0) {
                        int position = 0;
                        for (FileBrowser fileBrowser : fileBrowsers) {
                            if (fileBrowser.filePath != null) {
                                if (fileBrowser.filePath.equals(currentFile.filePath)) {
                                    currentPosition = position;
                                }
                            }
                            browserList.add(fileBrowser);
                            position++;
                        }
                    }
                    return browserList;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // Back on the main thread the strip is laid out horizontally and scrolled to
            // currentPosition, so a file at index 5 opens with its thumbnail in view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            me.jingbin.library.e.b listDividerDecoration = new me.jingbin.library.e.b(this, LinearLayoutManager.HORIZONTAL);
            listDividerDecoration.a(R.drawable.shap_decoration_white);
            mRecyclerView.addItemDecoration(listDividerDecoration);
            // The adapter receives the same list object as browserList, so positions from its
            // click callback index browserList directly.
            thumbAdapter = new LocalThumbAdapter(this, list);
            thumbAdapter.setImageMode(1);
            thumbAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(thumbAdapter);
            mRecyclerView.scrollToPosition(currentPosition);
        });
    }

    /**
     * Cleared by the first connectivity event reporting a mobile or Wi-Fi network, whether or not
     * it is validated; only events after that can post a refresh.
     */
    private boolean firstNetworkEvent = true;

    // 创建BroadcastReceiver 监听网络变化
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Of the registered actions only CONNECTIVITY_ACTION is acted on; the Ethernet and
            // Wi-Fi actions reach this method and do nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获取ConnectivityManager
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // 获取NetworkInfo对象
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    // 判断当前网络是否已经连接
                    int networkType = networkInfo.getType();
                    String typeName = networkInfo.getTypeName();
                    if (networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_WIFI) {
                        if (isNetworkAvailable(LocalVideoActivity.this)) {
                            // Example: the first Wi-Fi event only clears the flag, and a later
                            // reconnect that isNetworkAvailable accepts posts MSG_REFRESH_PLAYER
                            // after 100 ms.
                            if (!firstNetworkEvent) {
                                handler.sendEmptyMessageDelayed(MSG_REFRESH_PLAYER, 100);
                            }
                        }
                        firstNetworkEvent = false;
                    }
                }
            }
        }
    };

    /**
     * Called from initViews and paired with the unregisterReceiver call in onDestroy.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void initScreenSize() {
        // Stored so onConfigurationChanged can restore the portrait width without measuring again.
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
    }

    @Override
    protected void initViews() {
        // The menu holding share and cut starts hidden; tv_right toggles it.
        menuLayout = findViewById(R.id.ll);
        menuLayout.setVisibility(View.GONE);
        // 注册BroadcastReceiver 监听网络变化
        registerNetworkReceiver();

        Intent intent = getIntent();
        if (intent != null) {
            // currentFile must be non-null here, since its filePath is read just below; the
            // intent's video_position is only a first value that loadFileList may replace.
            currentFile = (FileBrowser) intent.getSerializableExtra("localMediaFile");
            dirPath = intent.getStringExtra("dir");
            currentPosition = intent.getIntExtra("video_position", 0);
            videoPlayer = findViewById(R.id.video_view);
            titleView = findViewById(R.id.tv_title);
            // The title is the text after the last slash, so /storage/DCIM/A001.MOV shows
            // A001.MOV; a path without a slash shows in full.
            titleView.setText(currentFile.filePath.substring(currentFile.filePath.lastIndexOf("/") + 1));
            rightView = findViewById(R.id.tv_right);
            settingView = findViewById(R.id.tv_open_setting);
            settingView.setVisibility(View.GONE);
            findViewById(R.id.iv_play_mode).setVisibility(View.GONE);
            // The menu button is shown and clickable only when the localVideoFile extra is exactly
            // "1"; otherwise it keeps its layout space but cannot be tapped.
            if ("1".equals(intent.getStringExtra("localVideoFile"))) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setClickable(true);
            } else {
                rightView.setVisibility(View.INVISIBLE);
                rightView.setClickable(false);
            }
            rightView.setText(getResources().getString(R.string.xhf_selected));
            rightView.setOnClickListener(this);
            findViewById(R.id.tv_share).setOnClickListener(this);
            findViewById(R.id.tv_cut).setOnClickListener(this);
            findViewById(R.id.iv_left).setOnClickListener(this);
            findViewById(R.id.back).setOnClickListener(this);

            com.shuyu.gsyvideoplayer.k.f_2.b(0);
            // The portrait size is a 16:9 box from the screen width; with integer division a width
            // of 1080 gives a height of 607.
            LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            videoParams.width = ScreenUtils.getScreenWidth(this);
            videoParams.height = videoParams.width * 9 / 16;

            // tv_speed is a ButterKnife field, so initLayout's bind must already have run.
            tv_speed.setText(getString(R.string.xhf_speed) + " 1.0X");

            settingView.setOnClickListener(this);
            findViewById(R.id.fullscreen).setOnClickListener(this);
            // refreshPlayer only posts a delayed message and loadFileList returns before its io
            // work ends, so both complete after initViews has returned.
            refreshPlayer();

            loadFileList();

            TextView current = findViewById(R.id.current);
            current.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs only while playing. The text must be minutes:seconds, for example 03:25
                    // gives 3*60+25 = 205 in msg.obj; text without a colon or with non-digit parts
                    // makes the array index or parseInt throw. Pending seek messages are removed
                    // first so only the latest time stays queued.
                    if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().isPlaying()) {
                        String seek = s.toString();
                        String[] seekStr = seek.split(":");
                        int min = Integer.parseInt(seekStr[0]);
                        int sec = Integer.parseInt(seekStr[1]);
                        handler.removeMessages(MSG_SEEK_TO_TIME);
                        Message msg = new Message();
                        msg.obj = min * 60 + sec;
                        msg.what = MSG_SEEK_TO_TIME;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLayout() {
        // The content view must be set before ButterKnife.bind, or the required-view lookups would
        // find no views.
        setContentView(R.layout.activity_player_local);
        ImmersionBar.j(this).p(R.id.titileBar).n(true).l(R.color.white).i();
        ButterKnife.bind(this);
    }

    public void refreshPlayer() {
        // Defers the GPS refresh by 100 ms through the handler instead of calling loadGpsFile
        // directly.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_PLAYER, 100);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and the activity stays open; a further back
        // then leaves.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
            isSendConnectionExit = false;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.fullscreen:
                // Switches between the two fixed orientations; onConfigurationChanged sets the
                // layout for each.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.tv_Snapshot:
                if (videoPlayer != null) {
                    if (videoPlayer.getGSYVideoManager() != null) {
                        // Saved only while playing, into FileConfig.SNAPSHOT_DIR, as IMG plus the
                        // date and time in yyyyMMdd-HHmmss plus .JPG, so two snapshots taken in
                        // the same second share a name.
                        if (videoPlayer.getGSYVideoManager().isPlaying()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
                            String date = formatter.format(new Date(System.currentTimeMillis()));
                            String imgPath = "IMG" + date + ".JPG";
                            File myCaptureFile = new File(FileConfig.SNAPSHOT_DIR, imgPath);
                            videoPlayer.loadSnapshot(myCaptureFile);
                        }
                    }
                }
                break;
            case R.id.tv_cut:
                // Hands the current file's path under video-file-path with request code 1, then
                // hides the menu.
                isSendConnectionExit = false;
                Intent cutIntent = new Intent(this, VideoHandleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video-file-path", currentFile.getFilePath());
                cutIntent.putExtras(bundle);
                startActivityForResult(cutIntent, 1);
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_share:
                // Shares the file at currentFile.filePath, which after a thumbnail tap may hold
                // the item's mLocalPath.
                shareFile(this, new File(currentFile.filePath), "video/*", "分享");
                menuLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_mirror:
                mirrorFlipped = !mirrorFlipped;
                videoPlayer.setMirrorFlip(mirrorFlipped ? 1 : 0);
                break;
            case R.id.tv_open_setting:
                Intent intent;
                // Above SDK 10 the public wireless settings action is used; older versions address
                // the settings class by name.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                startActivity(intent);
                break;
            case R.id.tv_right:
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_speed:
                if (ll_speed.getVisibility() == View.VISIBLE) {
                    ll_speed.setVisibility(View.GONE);
                    return;
                }
                ll_speed.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_1_0:
                // Each preset hides the panel, sets the rate and writes the same rate into the
                // label, so label and playback stay in step.
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1f);
                tv_speed.setText(getString(R.string.xhf_speed) + " 1.0X");
                break;
            case R.id.tv_1_2_5:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1.25f);
                tv_speed.setText(getString(R.string.xhf_speed) + " 1.25X");
                break;
            case R.id.tv_1_5:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(1.5f);
                tv_speed.setText(getString(R.string.xhf_speed) + " 1.5X");
                break;
            case R.id.tv_2:
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(2f);
                tv_speed.setText(getString(R.string.xhf_speed) + " 2.0X");
                break;
            case R.id.mView:
                // A tap on mView closes an open speed panel and otherwise does nothing.
                if (ll_speed.getVisibility() == View.VISIBLE) {
                    ll_speed.setVisibility(View.GONE);
                    return;
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // videoPlayer is read without a check, so this relies on initViews having run.
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape fills the parent and hides the title, control and bottom bars, showing
            // rl_title in their place.
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.titileBar).setVisibility(View.GONE);
            findViewById(R.id.vlc_bar).setVisibility(View.GONE);
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            ImmersionBar.j(this).a(getWindow());
        } else {
            // Portrait restores the width saved by initScreenSize, shows the bars again and
            // redraws the thumbnails.
            videoParams.width = screenWidth;
            videoParams.height = com.lcodecore.tkrefreshlayout.i.a.b(this, 420.0F);
            findViewById(R.id.titileBar).setVisibility(View.VISIBLE);
            findViewById(R.id.vlc_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            ImmersionBar.c(getWindow());
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            thumbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销BroadcastReceiver
        unregisterReceiver(networkReceiver);
        networkReceiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is stopped whenever it exists, whether or not it is playing; onResume later
        // restarts playback through MSG_RESUME_PLAYBACK.
        if (videoPlayer != null) {
            if (videoPlayer.getGSYVideoManager() != null) {
                videoPlayer.getGSYVideoManager().stop();
            }
        }
        if (videoPlayer != null) {
            videoPlayer.G();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSendConnectionExit = true;
        // Sent without delay, so the idle check runs after onResume has returned.
        handler.sendEmptyMessage(MSG_RESUME_PLAYBACK);
        // Only for this one device model is enterConnection called, with null as its second
        // argument.
        if ("AE-DC4328-K5".equals(DvrApp.deviceModel)) {
            HttpClient.getInstance().enterConnection(this, null);
        }
    }

    /**
     * 根据视频路径推算对应的 GPS(NMEA) 文件路径并打印
     */
    public void loadGpsFile(FileBrowser fileBrowser) {
        String filePath = fileBrowser.getFilePath();
        String nmeaPath = filePath;

        // Example: a path inside GPS_VIDEO_DIR ending in A001.MOV becomes A001.NMEA and then
        // GPS_DIR/A001.NMEA, which is only logged. Extensions are tried in the order .MOV, .TS,
        // .mp4, matched case-sensitively, and replace changes every occurrence. A file in that
        // directory with none of them keeps its path, fails the .NMEA check and returns before
        // MSG_GPS_LOAD is posted; files outside it skip the derivation but still post it.
        if (filePath.contains(FileConfig.GPS_VIDEO_DIR)) {
            if (filePath.contains(".MOV")) {
                nmeaPath = filePath.replace(".MOV", ".NMEA");
            } else if (filePath.contains(".TS")) {
                nmeaPath = filePath.replace(".TS", ".NMEA");
            } else if (filePath.contains(".mp4")) {
                nmeaPath = filePath.replace(".mp4", ".NMEA");
            }

            if (nmeaPath == null || nmeaPath.indexOf("/") == -1 || !nmeaPath.endsWith(".NMEA")) {
                Log.i(TAG, "没有下载GPS文件");
                return;
            }
            String dvrFileName = nmeaPath.substring(nmeaPath.lastIndexOf("/") + 1);
            String gpsPath = FileConfig.GPS_DIR + File.separator + dvrFileName;
            Log.i(TAG, "getGpsVideo: mName---" + gpsPath);
        }
        handler.sendEmptyMessageDelayed(MSG_GPS_LOAD, 200);
    }

    public void shareFile(Context context, File file, String mimeType, String title) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String authority = context.getPackageName() + ".fileprovider";
        Uri fileUri;
        // From API 24 a file: URI cannot be shared, so videos get a media-store content URI and
        // other types a FileProvider URI under packageName.fileprovider, with read permission
        // granted to the receiver; older versions share the file: URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if ("video/*".equals(mimeType)) {
                fileUri = this.findMediaUri(context, file);
            } else {
                // 7.0以上
                fileUri = FileProvider.getUriForFile(context, authority, file);
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType(mimeType);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    private Uri findMediaUri(Context context, File file) {
        Uri fileUri = null;
        // Matches on display name only, not on folder.
        String path = file.getName();
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATA};
        ContentResolver contentResolver = context.getContentResolver();

        String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                new String[]{path},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        // Rows arrive newest-modified first and each one overwrites fileUri, so the last row read,
        // the oldest match, is what remains.
        if (cursor != null && cursor.moveToFirst()) {
            int idIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            do {
                int id = cursor.getInt(idIdx);
                fileUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // 7.0以上，做适配
        if (fileUri == null) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return fileUri;
    }

    @Override
    public void onItemClick(int position) {
        if (ll_speed.getVisibility() == View.VISIBLE) {
            ll_speed.setVisibility(View.GONE);
        }
        // position must lie within browserList, which is the list the adapter holds.
        currentFile = (FileBrowser) browserList.get(position);
        // mLocalPath is preferred when it is non-empty, otherwise filePath is used; the choice is
        // written back into filePath below so share, cut and resume use the same path later.
        String localPath = TextUtils.isEmpty(currentFile.mLocalPath) ? currentFile.filePath : currentFile.mLocalPath;
        String path = localPath.substring(localPath.lastIndexOf("/") + 1);
        titleView.setText(path);
        videoPlayer.G();
        // The player is set up on the chosen path between the G and L calls, the same setUp-then-L
        // order the resume case uses.
        videoPlayer.setUp(localPath, true, "");
        videoPlayer.L();
        currentFile.filePath = localPath;
        // Keeps currentPosition in step with the tapped item, then refreshes the GPS path and
        // redraws the strip.
        currentPosition = position;
        handler.sendEmptyMessageDelayed(MSG_REFRESH_PLAYER, 100);
        thumbAdapter.notifyDataSetChanged();
    }
}
