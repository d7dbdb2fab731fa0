package com.vallator.dvr.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.jiechao.jzvd.Jzvd;
import com.jiechao.kernel.JzvdView;
import com.jiechao.kernel.MediaKernel;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.TencentPlayAdapter;
import com.vallator.dvr.ui.device.CycleRecordCache;
import com.vallator.dvr.ui.device.ExigencyRecordCache;
import com.vallator.dvr.utils.DisplayUtils;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jingbin.library.e.b;

/**
 * Plays one recorded file and lists the other videos from the same source page as a horizontal
 * strip to switch between.
 */
public class JieChaoActivity extends BaseActivity implements TencentPlayAdapter.ItemClickListener, View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_speed)
    LinearLayout ll_speed;
    @Bind(R.id.tv_speed)
    TextView tv_speed;
    private JzvdView videoPlayer;
    private LinearLayout playerContainer;
    private int screenWidth;
    private String sourceName;
    private FileBrowser currentFile;
    private TencentPlayAdapter adapter;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    List<BrowserItem> sourceList;
    private List<BrowserItem> playList;
    private int fileCount = 0;
    /**
     * These three are static, so they outlive the activity; onDestroy resets speed and mirror but
     * leaves currentPosition as it was.
     */
    public static int currentPosition;
    public static float playSpeed = 1f;
    public static boolean mirrorEnabled;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            currentFile = (FileBrowser) intent.getSerializableExtra("localMediaFile");
            sourceName = intent.getStringExtra("fromActivity");
        }
        // The title follows downLoadStatus, while the URL below prefers any non-empty mLocalPath
        // regardless of that status.
        if (currentFile.downLoadStatus == 1)
            tvTitle.setText(currentFile.mLocalPath.substring(currentFile.mLocalPath.lastIndexOf("/") + 1));
        else
            tvTitle.setText(currentFile.filePath.substring(currentFile.filePath.lastIndexOf("/") + 1));
        tv_speed.setText(getString(R.string.xhf_speed)+" 1.0X");
        // A path with no "/" gives lastIndexOf -1, so substring(0) keeps the whole string;
        // "/sd/a.mp4" gives "a.mp4".
        String url = TextUtils.isEmpty(currentFile.mLocalPath) ? currentFile.filePath : currentFile.mLocalPath;
        videoPlayer = findViewById(R.id.jz_video);
        screenWidth = DisplayUtils.getScreenWidth(this);
        // Releases every player before setUp so the new source does not start alongside an older
        // one.
        Jzvd.releaseAll();
        videoPlayer.setUp(url, url.substring(url.lastIndexOf("/") + 1), 0, MediaKernel.class);
        // Aspect ratio is set after setUp and before startVideo, so the first frame already uses
        // 16:9.
        videoPlayer.widthRatio = 16;
        videoPlayer.heightRatio = 9;
        videoPlayer.startVideo();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.width = screenWidth;
        // Integer division truncates: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        params.height = params.width * 9 / 16;
        findViewById(R.id.fr_tv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Any other or missing source name leaves an empty list, so the strip shows nothing.
        if ("CycleVideoFragment".equals(sourceName)) {
            sourceList = CycleRecordCache.videoItems;
        } else if ("ExigencyVideoFragment".equals(sourceName)) {
            sourceList = ExigencyRecordCache.videoItems;
        } else sourceList = new ArrayList<>();
        // playList holds only the filtered video items; adapter positions and onItemClick index
        // into it, not into sourceList.
        playList = new ArrayList<>();
        // Keep only video items and remember where the opened file sits in the list
        Observable.fromIterable(sourceList).filter((Predicate<BrowserItem>) browserItem -> {
            if (browserItem.itemType == 2 || browserItem.itemType == 4) {
                playList.add(browserItem);
                FileBrowser video = (FileBrowser) browserItem;
                if (video.filePath != null && video.filePath.equals(currentFile.filePath)) {
                    currentPosition = fileCount;
                }
                fileCount++;
                return true;
            }
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BrowserItem>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BrowserItem browserItem) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // The strip is built only on completion, after every item has been filtered, so
                // playList and currentPosition are final here.
                LinearLayoutManager layoutManager = new LinearLayoutManager(JieChaoActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(layoutManager);
                final b decoration = new b(JieChaoActivity.this, LinearLayoutManager.HORIZONTAL);
                decoration.a(R.drawable.shap_decoration_white);
                mRecyclerView.addItemDecoration(decoration);
                adapter = new TencentPlayAdapter(JieChaoActivity.this, playList);
                adapter.setMode(1);
                adapter.setListener(JieChaoActivity.this);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.scrollToPosition(currentPosition);
            }
        });
    }

    @Override
    public Resources getResources() {
        // Applied before every return, so callers always get resources converted to a 750-wide
        // design base.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));//如果没有自定义需求用这个方法
        AutoSizeCompat.autoConvertDensity((super.getResources()), 750, true);
        return super.getResources();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_jie_chao);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the press, the activity stays open and playback is kept.
        if (Jzvd.handleBackPress()) {
            return;
        }
        // Cleared so onPause does not send exitConnection when leaving by Back.
        isSendConnectionExit = false;
        Jzvd.releaseAll();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fr_tv_left:
                onBackPressed();
                break;
            // Each speed choice applies the rate, updates the label and closes the panel.
            case R.id.tv_1_0:
                playSpeed = 1.0f;
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(playSpeed);
                tv_speed.setText(getString(R.string.xhf_speed)+" 1.0X");
                break;
            case R.id.tv_1_2_5:
                playSpeed = 1.25f;
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(playSpeed);
                tv_speed.setText(getString(R.string.xhf_speed)+" 1.25X");
                break;
            case R.id.tv_1_5:
                playSpeed = 1.5f;
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(playSpeed);
                tv_speed.setText(getString(R.string.xhf_speed)+" 1.5X");
                break;
            case R.id.tv_2:
                playSpeed = 2f;
                ll_speed.setVisibility(View.GONE);
                videoPlayer.setSpeed(playSpeed);
                tv_speed.setText(getString(R.string.xhf_speed)+" 2.0X");
                break;
            // A tap here only closes an open speed panel and never opens it.
            case R.id.mView:
                if (ll_speed.getVisibility() == View.VISIBLE) {
                    ll_speed.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_speed:
                if(ll_speed.getVisibility()==View.VISIBLE){
                    ll_speed.setVisibility(View.GONE);
                }else {
                    ll_speed.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_Snapshot:
                // Names are IMG + yyyyMMdd-HHmmss + .JPG, so two snapshots within the same second
                // share one name.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String date = sdf1.format(new Date(System.currentTimeMillis()));
                String shotName = "IMG" + date + ".JPG";
                videoPlayer.takeSnapshot(FileConfig.SNAPSHOT_DIR, shotName);
                break;
            case R.id.tv_mirror:
                // The toggle lives in a static field, so it holds across items until onDestroy
                // clears it.
                mirrorEnabled = !mirrorEnabled;
                videoPlayer.setMirror(mirrorEnabled);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen and hides both title bars; portrait restores the 16:9 size
        // from initViews.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            findViewById(R.id.titleView).setVisibility(View.GONE);
            findViewById(R.id.titileBar).setVisibility(View.GONE);
            ImmersionBar.j(this);
            ImmersionBar.a(getWindow());
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.width = screenWidth;
            params.height = params.width * 9 / 16;
            findViewById(R.id.titleView).setVisibility(View.VISIBLE);
            findViewById(R.id.titileBar).setVisibility(View.VISIBLE);
            ImmersionBar.c(getWindow());
        }
        // Delayed 50 ms so the refresh and scroll run after the new layout has been applied.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(currentPosition);
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playSpeed = 1.0f;
        mirrorEnabled = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumePlayer and enterConnection in onResume.
        videoPlayer.pausePlayer();
        if (isSendConnectionExit) HttpClient.getInstance().exitConnection(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resumePlayer();
        HttpClient.getInstance().enterConnection(this, null);
    }

    /**
     * The interface returns Void, so the only possible value is null.
     */
    @Override
    public Void onItemClick(int position) {
        if (ll_speed.getVisibility() == View.VISIBLE) {
            ll_speed.setVisibility(View.GONE);
        }
        currentFile = (FileBrowser) playList.get(position);
        String url = TextUtils.isEmpty(currentFile.mLocalPath) ? currentFile.filePath : currentFile.mLocalPath;
        String name = url.substring(url.lastIndexOf("/") + 1);
        tvTitle.setText(name);
        Jzvd.releaseAll();
        videoPlayer.setUp(url, url.substring(url.lastIndexOf("/") + 1), 0, MediaKernel.class);
        videoPlayer.widthRatio = 16;
        videoPlayer.heightRatio = 9;
        videoPlayer.startVideo();
        // Stored before notifyDataSetChanged so the adapter redraws against the new position.
        currentPosition = position;
        adapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(position);
        return null;
    }
}
