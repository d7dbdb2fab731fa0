/*
 * Lists the photos in the local photo directory in a two-column sticky grid and reloads them on
 * pull to refresh. A click opens the detail screen at the photo's position, and a long click shows
 * the share toolbar and selection checkboxes, where delete removes the chosen photos and their
 * thumbnails. The fragment keeps its own items list, which it hands to the adapter, and walks that
 * list to change selection flags and to build browserList. The static browserList is snapshotted
 * on each click or long click, and getSelectedBrowsers reads the chosen entries from it.
 */
package com.vallator.dvr.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.DvrMediaAdapter;
import com.vallator.dvr.adapter.LocalPictureAdpter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.activity.ImageDetailsActivity;
import com.vallator.dvr.utils.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import dvr.oneed.com.ait_wifi_lib.file.LocalFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.stickyview.StickyGridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 图片列表
 */
public class LocalPhotoFragment2 extends BaseFragment {

    @Bind(R.id.mRecyclerView)
    ByRecyclerView mRecyclerView;
    /**
     * Hidden, together with ibDownload, when a long click opens the share toolbar.
     */
    @Bind(R.id.tv_witch_cameras)
    ImageButton tvSwitchCameras;
    @Bind(R.id.ib_download)
    ImageButton ibDownload;
    @Bind(R.id.ib_delete)
    ImageButton ibDelete;
    @Bind(R.id.tv_cancel_select)
    ImageButton tvCancelSelect;
    @Bind(R.id.share_tool_bar)
    LinearLayout shareToolBar;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * exist.
     */
    public LocalPhotoFragment2() {
    }

    /**
     * onCreateView replaces this context with the host activity, so the value passed here is not
     * kept.
     */
    public LocalPhotoFragment2(Context context) {
        this.context = context;
    }

    private Context context;
    private LocalPictureAdpter pictureAdapter;
    /**
     * This is the list given to the adapter when it is created; selection mode, getFilePaths and
     * indexOfBrowser all walk it.
     */
    private ArrayList<BrowserItem> items;

    /**
     * Static so getSelectedBrowsers can read it without a fragment reference. It holds the
     * FileBrowser entries captured at the last item click or long click.
     */
    private static ArrayList<FileBrowser> browserList;

    /**
     * 弹出提示窗
     */
    private AlertDialog deleteDialog;
    private TextView dialogSubtitle;

    /**
     * Nothing happens while items is empty; on confirm, the selection is read from browserList
     * rather than from items, so the photos deleted are those marked in the snapshot taken at the
     * last click.
     */
    private void showDeleteDialog() {
        if (items.size() == 0) {
            return;
        }
        deleteDialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = View.inflate(getContext(), R.layout.dialog_xhf_r1001, null);
        // Zero spacing on all four sides lets the custom layout fill the dialog.
        deleteDialog.setView(dialogView, 0, 0, 0, 0);
        ImageView dialogImg = dialogView.findViewById(R.id.dialog_xhf_img);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_xhf_tv1);
        dialogSubtitle = dialogView.findViewById(R.id.dialog_xhf_tv2);
        Button dialogNo = dialogView.findViewById(R.id.dialog_xhf_no);
        Button dialogYes = dialogView.findViewById(R.id.dialog_xhf_ok);
        dialogImg.setImageResource(R.drawable.delete_icon);
        dialogTitle.setText(R.string.xhf_delete_tips);
        dialogSubtitle.setVisibility(View.GONE);
        dialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null result means nothing is marked, so the loop is skipped, but the dialog
                // still closes and the list still reloads.
                List<FileBrowser> selected = getSelectedBrowsers();
                if (selected != null) {
                    for (FileBrowser browser : selected) {
                        deleteBrowserFile(browser);
                    }
                }
                deleteDialog.dismiss();
                shareToolBar.setVisibility(View.GONE);
                // The rescan drops deleted files from the grid.
                loadLocalFiles();
            }
        });
        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();

    }

    /**
     * The selected photos, or null rather than an empty list, so callers must null-check. The
     * list is replaced on every item click and long click.
     */
    public static List<FileBrowser> getSelectedBrowsers() {
        List<FileBrowser> selected = new ArrayList<>();
        if (null != browserList) {
            for (FileBrowser browser : browserList) {
                // selector marks an item as chosen, while showSelector, which enterSelectMode
                // sets, only turns selection mode on for that item.
                if (browser.selector) {
                    selected.add(browser);
                }
            }
        }
        if (selected.size() > 0) {
            return selected;
        }
        return null;
    }

    /**
     * Collects the filePath of each FileBrowser in items, in list order, and skips any other
     * BrowserItem kind.
     */
    private ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BrowserItem item = items.get(i);
            if (item instanceof FileBrowser) {
                filePaths.add(((FileBrowser) item).filePath);
            }
        }
        return filePaths;
    }

    /**
     * 退出选择模式
     */
    private void cancelSelectMode() {
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadMoreEnabled(false);
        // Both flags are cleared, so when select mode is entered again, no earlier choice is still
        // marked.
        for (BrowserItem item : items) {
            if (item instanceof FileBrowser) {
                FileBrowser browser = (FileBrowser) item;
                browser.showSelector = false;
                browser.selector = false;
            }
        }

        // A full redraw is used because the flags of every cell may have changed.
        pictureAdapter.notifyDataSetChanged();
    }

    private void startRefresh() {
        mRecyclerView.setRefreshing(true);

    }

    // 取消心跳请求并加载本地图片
    private void loadLocalFiles() {
        OkHttpUtils.getInstance().cancelTag("heartbeat");
        DvrApp.heartbeatCancelled = true;
        LocalFileManager fileManager = LocalFileManager.getInstance();
        ArrayList<BrowserItem> localItems = new ArrayList<>();
        // scanFiles fills a new list from the listing of FileConfig.PHOTO_DIR, so the adapter gets
        // nothing left over from an earlier scan.
        fileManager.scanFiles(fileManager.listFiles(FileConfig.PHOTO_DIR), null, localItems);
        pictureAdapter.replaceItems(localItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_photo_fragment1, container, false);
        // A fragment the system re-creates is built without a context, so the host's is taken here.
        context = getActivity();
        // initView has to run after context is set, because the adapter and layout manager are
        // built with it.
        initView(view);
        startRefresh();
        return view;

    }

    /**
     * Clicks reach this method both from the annotation and from the listeners that the view
     * binder attaches.
     */
    @OnClick({R.id.ib_delete, R.id.tv_cancel_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_select:
                cancelSelectMode();
                shareToolBar.setVisibility(View.GONE);
                break;
            case R.id.ib_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void initView(View view) {
        // Binding comes first because every later step uses the bound views.
        ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, so this check guards against a
        // second registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        items = new ArrayList<>();
        pictureAdapter = new LocalPictureAdpter(context, items);
        // 两列，垂直方向
        StickyGridLayoutManager layoutManager
                = new StickyGridLayoutManager(context, 2, LinearLayoutManager.VERTICAL
                , pictureAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        me.jingbin.library.e.b listDividerDecoration = new me.jingbin.library.e.b(context, LinearLayoutManager.VERTICAL);
        listDividerDecoration.a(R.drawable.shape_line);
        mRecyclerView.addItemDecoration(listDividerDecoration);
        mRecyclerView.setAdapter(pictureAdapter);
        mRecyclerView.setOnRefreshListener(new ByRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLocalFiles();
                // The indicator is switched off right after loadLocalFiles returns.
                mRecyclerView.setRefreshing(false);
            }
        });
        //设置事件监听
        pictureAdapter.setClickListener(new DvrMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBrowser browser) {
                // indexOfBrowser fills this list, and the same list becomes browserList. That
                // keeps the intent's index aligned with browserList. For example, items
                // [X, A, B, Y, C], where only A, B and C are FileBrowser, give [A, B, C], and
                // clicking C sends index 2.
                ArrayList<FileBrowser> browsers
                        = new ArrayList<>();
                // The index is -1 when no FileBrowser in items has the clicked path.
                final int index = indexOfBrowser(browsers, browser);
                browserList = browsers;
                //选中item
                Log.e("path--", "setOnItemClickListener---" + browser.filePath);
                Intent intent = new Intent(context, ImageDetailsActivity.class);
                intent.putExtra("image_position", index);
                intent.putExtra("image_type", "local");
                intent.putExtra("dir", FileConfig.PHOTO_DIR);
                context.startActivity(intent);
            }
        });
        pictureAdapter.setLongClickListener(new DvrMediaAdapter.OnMediaLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, FileBrowser browser) {

                shareToolBar.setVisibility(View.VISIBLE);
                tvSwitchCameras.setVisibility(View.GONE);
                ibDownload.setVisibility(View.GONE);
                // This takes a fresh snapshot of the FileBrowser entries in items into browserList
                // and discards the index; it marks no item as chosen.
                indexOfBrowser(browserList = new ArrayList<>(), browser);
                enterSelectMode();
            }
        });
        // The toolbar stays hidden until the first long click.
        shareToolBar.setVisibility(View.GONE);
    }

    /**
     * Sets showSelector on every FileBrowser but leaves selector as it was, turns off the refresh
     * indicator and load more, and redraws the grid.
     */
    private void enterSelectMode() {
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLoadMoreEnabled(false);
        for (BrowserItem item : items) {
            if (item instanceof FileBrowser) {
                FileBrowser browser = (FileBrowser) item;
                browser.showSelector = true;
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread and keeps only the most recent Bundle posted, replacing any earlier
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBundleReceived(Bundle bundle) {
        this.pendingBundle = bundle;
    }

    private Bundle pendingBundle;

    /**
     * Appends every FileBrowser in items to browsers, then returns the position of the first one
     * whose filePath equals the given one, so it matches by path and not by identity. Callers must
     * pass an empty list: with two entries already in it, a match found at the first appended
     * entry would come back as 2 instead of 0.
     */
    private int indexOfBrowser(ArrayList<FileBrowser> browsers, FileBrowser browser) {
        for (BrowserItem item : items) {
            if (item instanceof FileBrowser) {
                browsers.add((FileBrowser) item);
            }
        }

        for (int i = 0; i < browsers.size(); i++) {
            FileBrowser fb = browsers.get(i);
            if (fb.filePath.equals(browser.filePath)) {
                return i;
            }
        }
        return -1;
    }

    private void deleteBrowserFile(FileBrowser browser) {
        // For example, a fileName of a.jpg gives THUMBNAIL_DIR/a.jpg; that thumbnail is always
        // deleted, while the photo itself is deleted only when its path does not start with
        // "http".
        String path = Constants.THUMBNAIL_DIR + File.separator + (browser.fileName);

        if (!browser.filePath.startsWith("http")) {
            FileUtils.deleteFile(browser.filePath);
        }

        FileUtils.deleteFile(path);
    }


}
