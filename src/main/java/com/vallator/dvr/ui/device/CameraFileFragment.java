/*
 * Subclasses supply the camera folder, the phone folder, the static row list and the player name,
 * and this class handles everything else. When the view is made, it lays the rows on a
 * three-column grid. If needRefresh is set, it also fetches the camera listing, parses it into
 * dated rows followed by a footer, and hands them to the adapter. A long press starts select mode,
 * in which taps toggle files and post LocalFileSelectEvents. Download leaves select mode and then
 * fetches the queued files one at a time through DownloadManager, with each completion posting the
 * next step on the main thread.
 */
package com.vallator.dvr.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.DvrMediaAdapter;
import com.vallator.dvr.download.DownloadCallback;
import com.vallator.dvr.download.DownloadManager;
import com.vallator.dvr.event.LocalFileSelectEvent;
import com.vallator.dvr.ui.ijk.IJKBackPlayActivity;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.SpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.file.LocalFileManager;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import okhttp3.Call;

/**
 * A tab of the camera file browser: lists one camera folder through the camera link into date
 * rows and file rows, opens a video in the player, and in select mode downloads the selected files
 * into the phone's folder for their kind. The row list is the static list the players read.
 */
public abstract class CameraFileFragment extends BaseFragment implements DvrMediaAdapter.OnMediaClickListener,
        DvrMediaAdapter.OnMediaLongClickListener {
    /** List the camera folder when the view is made. */
    public boolean needRefresh;
    private DvrMediaAdapter adapter;
    private View selectBar;
    private ImageView viewModeButton;
    /**
     * True between enterSelectMode and exitSelectMode; while it is set, a tap toggles a file
     * instead of playing it.
     */
    private boolean selectMode;
    /**
     * DownloadManager callbacks are handed to this handler, so row changes, adapter refreshes and
     * the start of the next download run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The camera folder: Normal, Emergency or Photo. */
    abstract String folder();

    /** The phone folder its files are downloaded to. */
    abstract String localDir();

    /** The rows, kept in the static list the players read. */
    abstract List<BrowserItem> rows();

    /** The name the players know this list by ("fromActivity"). */
    abstract String source();

    /**
     * Used by the subclasses' newInstance methods to store the "type" int in the fragment's
     * arguments.
     */
    static Bundle arguments(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_files, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_files);
        selectBar = view.findViewById(R.id.ll_select_bar);
        viewModeButton = view.findViewById(R.id.iv_view_mode);
        adapter = new DvrMediaAdapter(rows(), getActivity(), this);
        adapter.setOnItemLongClickListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Image cells take one of the three columns, and every other view type spans the full
        // width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == DvrMediaAdapter.VIEW_TYPE_IMAGE ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        viewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browse mode is a single shared preference that defaults to true. The button
                // flips it, and showViewMode then redraws the rows in the new mode.
                boolean imageMode = (boolean) SpUtils.get(getActivity(), "is_image_text_browse", true);
                SpUtils.put(getActivity(), "is_image_text_browse", !imageMode);
                showViewMode();
            }
        });
        view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected();
            }
        });
        showViewMode();
        // needRefresh has to be set before the view is made; otherwise the adapter just shows
        // whatever rows() already holds.
        if (needRefresh) {
            loadFiles();
        }
        return view;
    }

    void showViewMode() {
        boolean imageMode = (boolean) SpUtils.get(getActivity(), "is_image_text_browse", true);
        // In image mode the button carries the text-browsing icon, and in text mode the
        // image-browsing icon.
        viewModeButton.setImageResource(imageMode ? R.mipmap.icon_text_browsing : R.mipmap.icon_image_browsing);
        adapter.notifyDataSetChanged();
    }

    private void loadFiles() {
        // The camera address is read once, before the request, and built into the file and
        // thumbnail URLs of every row.
        final String ip = new CameraClient(getActivity()).getIp();
        HttpClient.getInstance().getFileList(getActivity(), folder(), new StringCallback() {
            // A failed listing leaves the current rows unchanged.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                List<BrowserItem> list = listing(response, ip, localDir());
                // The footer is added after addByDay has built the dated rows, so it stays last.
                list.add(new BrowserItem(DvrMediaAdapter.VIEW_TYPE_FOOTER) {
                });
                adapter.refreshData(list);
                adapter.setLoadMoreState(5);
            }
        });
    }

    /**
     * The rows of a folder listing: its files newest first, each day's files after a date row;
     * a file whose copy of the same size is in localDir shows as downloaded.
     */
    static List<BrowserItem> listing(String response, String ip, String localDir) {
        List<FileBrowser> files = new ArrayList<>();
        for (String line : response.split("\n")) {
            // Only lines that start with "Camera.File=" count. The 12-character prefix is cut off,
            // and the rest is split on commas into path, byte size and time. For example,
            // "Camera.File=/Normal/A_F.MP4,1048576,t" gives path /Normal/A_F.MP4, size 1048576 and
            // time t. Lines with fewer than three fields are skipped.
            String[] parts = line.startsWith("Camera.File=") ? line.substring(12).trim().split(",") : new String[0];
            if (parts.length < 3) {
                continue;
            }
            FileBrowser file = new FileBrowser();
            file.fileName = FileUtils.getFileName(parts[0]);
            file.filePath = "http://" + ip + parts[0];
            file.thumbPath = "http://" + ip + "/thumb" + parts[0];
            // A size field that is not a whole number makes Long.parseLong throw, so the whole
            // listing fails rather than just that one line.
            long size = Long.parseLong(parts[1]);
            file.sSize = LocalFileManager.formatSize(size);
            file.createTime = parts[2];
            File local = new File(localDir, file.fileName);
            // Comparing lengths means a partial copy left by a broken download shows as not
            // downloaded and can be selected again.
            if (local.isFile() && local.length() == size) {
                file.downLoadStatus = 1;
                file.mLocalPath = local.getPath();
            }
            files.add(file);
        }
        Collections.sort(files);
        List<BrowserItem> rows = new ArrayList<>();
        LocalFileManager.addByDay(files, rows);
        return rows;
    }

    /** The lens a file's name marks: 0 front (F, CH1), 1 middle (M, CH2), 2 rear (R, CH3), -1 none. */
    public static int lensOf(String path) {
        // Locale.US keeps the upper-casing the same whatever the phone's language, so the letter
        // patterns below see plain ASCII.
        String name = FileUtils.getFileName(path).toUpperCase(Locale.US);
        if (!FileUtils.isMultiCameraFile(path)) {
            return -1;
        } else if (name.matches(".*F\\.[A-Z0-9]+") || name.matches(".*CH0?1.*")) {
            return 0;
        } else if (name.matches(".*M\\.[A-Z0-9]+") || name.matches(".*CH0?2.*")) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onItemClick(View view, int position, FileBrowser browser) {
        // In select mode a tap only flips the file's selection and reposts the all-or-some state.
        if (selectMode) {
            browser.selector = !browser.selector;
            adapter.notifyDataSetChanged();
            updateSelectState();
        } else if (source() != null) {
            Intent intent = new Intent(getActivity(), IJKBackPlayActivity.class);
            intent.putExtra("localMediaFile", browser);
            intent.putExtra("fromActivity", source());
            intent.putExtra("mCameraId", lensOf(browser.filePath));
            // The camera stays in playback mode while its file plays.
            DvrFileBrowserActivity.enterPreviewOnPause = false;
            // Starting from the host activity sends the result to that activity rather than to
            // this fragment.
            getActivity().startActivityForResult(intent, DvrFileBrowserActivity.REQUEST_CODE);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FileBrowser browser) {
        // A long press while already selecting is ignored. Otherwise select mode starts with every
        // row cleared, and then the pressed file is selected.
        if (!selectMode) {
            enterSelectMode();
            browser.selector = true;
            adapter.notifyDataSetChanged();
            updateSelectState();
        }
    }

    public void enterSelectMode() {
        selectMode = true;
        for (BrowserItem item : rows()) {
            // Only FileBrowser rows get a selector; other rows, such as the footer, never show
            // one.
            item.showSelector = item instanceof FileBrowser;
            item.selector = false;
        }
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
        selectBar.setVisibility(View.VISIBLE);
    }

    public void exitSelectMode() {
        selectMode = false;
        for (BrowserItem item : rows()) {
            item.showSelector = false;
            item.selector = false;
        }
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        selectBar.setVisibility(View.GONE);
    }

    /** Tells the title bar whether every file is selected. */
    public void updateSelectState() {
        // Only FileBrowser rows are counted. With 4 files and 4 selected, SelectedAll is posted.
        // With 4 files and 3 selected, with none selected, or with no files at all, SelectedOne is
        // posted.
        int files = 0;
        int selected = 0;
        for (BrowserItem item : rows()) {
            if (item instanceof FileBrowser) {
                files++;
                selected += item.selector ? 1 : 0;
            }
        }
        EventBus.getDefault().post(new LocalFileSelectEvent(files > 0 && selected == files
                ? LocalFileSelectEvent.Event.SelectedAll : LocalFileSelectEvent.Event.SelectedOne));
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void cancelSelectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (BrowserItem item : rows()) {
            // Non-file rows are forced to unselected either way, so later counts and the download
            // queue see only files.
            item.selector = item instanceof FileBrowser && selected;
        }
        adapter.notifyDataSetChanged();
    }

    /** Downloads the selected files not on the phone yet, one after another, then leaves select mode. */
    private void downloadSelected() {
        final List<FileBrowser> queue = new ArrayList<>();
        for (BrowserItem item : rows()) {
            // Files already marked downloaded (downLoadStatus 1) are left out even if they are
            // selected.
            if (item instanceof FileBrowser && item.selector && ((FileBrowser) item).downLoadStatus != 1) {
                queue.add((FileBrowser) item);
            }
        }
        EventBus.getDefault().post(new LocalFileSelectEvent(LocalFileSelectEvent.Event.CancelSelect));
        // exitSelectMode clears every selector flag, which is why the queue is collected before it
        // runs.
        exitSelectMode();
        downloadNext(queue);
    }

    private void downloadNext(final List<FileBrowser> queue) {
        // Stops when the queue is empty, or when the fragment has left its activity, in which case
        // the remaining files are not fetched.
        if (queue.isEmpty() || getActivity() == null) {
            return;
        }
        // The head of the queue is removed before the request, so each file is tried once and a
        // failure moves straight on to the next.
        final FileBrowser file = queue.remove(0);
        DownloadManager.getInstance(getActivity().getApplicationContext()).download(file.filePath, localDir(),
                file.fileName, new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure() {
                        mainHandler.post(() -> downloadNext(queue));
                    }

                    @Override
                    public void onComplete() {
                        mainHandler.post(() -> {
                            // The row is marked as downloaded with the same path that listing()
                            // would find, so the grid shows it as saved without a new listing.
                            file.downLoadStatus = 1;
                            file.mLocalPath = new File(localDir(), file.fileName).getPath();
                            adapter.notifyDataSetChanged();
                            downloadNext(queue);
                        });
                    }
                });
    }
}
