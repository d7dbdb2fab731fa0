/*
 * Shows the locally stored files in a four-column grid with three sections: normal videos,
 * pictures and exigency videos. On every resume it reads each list from FileRepository, sorts it
 * in natural order and flattens it into one item list shared with the adapter. Each section has a
 * full-width title row followed by up to four file cells, or a single placeholder cell when the
 * list is empty.
 */
package com.vallator.dvr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.HomeLocalFileAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.bean.FileItem;
import com.vallator.dvr.enums.FileType;
import com.vallator.dvr.utils.DividerDecoration;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalFileFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<FileBrowser> normalVideos, exigencyVideos, pictures;
    /**
     * Same list instance the adapter holds, so it is changed in place and never replaced.
     */
    private List<FileItem> items;
    private HomeLocalFileAdapter adapter;

    public LocalFileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_file, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFiles();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        items = new ArrayList<FileItem>();
        adapter = new HomeLocalFileAdapter(getActivity(), items);
        // Titles take all four spans and every other item takes one, so each title sits on its own
        // row with files four per row beneath it.
        final GridLayoutManager layoutManager = new GridLayoutManager(DvrApp.getInstance().getApplicationContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return items.get(position).getFileType() == FileType.FILE_TITLE ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(getActivity(),
                R.drawable.item_divider_white2);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }


    public static LocalFileFragment newInstance() {
        LocalFileFragment fragment = new LocalFileFragment();
        return fragment;
    }

    private void loadFiles() {

        // The list is cleared first because the adapter shares it; without this every resume would
        // append a duplicate set of sections.
        items.clear();
        FileRepository fileRepository = FileRepository.getInstance();
        normalVideos = fileRepository.getFiles(FileConfig.NORMAL_VIDEO);
        Collections.sort(normalVideos);
        exigencyVideos = fileRepository.getFiles(FileConfig.EXIGENCY_VIDEO);
        Collections.sort(exigencyVideos);
        pictures = fileRepository.getFiles(FileConfig.PICTURE);

        Collections.sort(pictures);

        // Sections are added as normal videos, pictures, exigency videos, with section indices 0,
        // 1 and 2 in that order.
        addSection(normalVideos, getString(R.string.xhf_video_file), FileType.FILE_NORAML_VIDEO, 0, FileType.FILE_EMPTY_NORAML);

        addSection(pictures, getString(R.string.xhf_pic_file), FileType.FILE_PICTURE, 1, FileType.FILE_EMPTY_PICTURE);

        addSection(exigencyVideos, getString(R.string.xhf_exigency_file), FileType.FILE_EXIGENCY_VIDEO, 2, FileType.FILE_EMPTY_EXIGENCY);

        adapter.notifyDataSetChanged();


    }

    // Adds a title item followed by up to four files, or an empty placeholder item
    private void addSection(List<FileBrowser> list, String title, FileType fileType, int position, FileType fileTypeEmpty) {
        FileItem item = new FileItem();
        item.setTitle(title);
        item.setFileType(FileType.FILE_TITLE);
        item.setSection(position);
        if (list.size() > 0) {
            // The title keeps the full count even though at most four files are added; for seven
            // files the count is 7 and indices 0 to 3 are shown.
            item.setCount(list.size());
            items.add(item);

            for (int i = 0; i < list.size(); i++) {
                // Stops after index 3, so at most four files per section.
                if (i > 3) {
                    break;
                }
                FileItem itemChild = new FileItem();
                itemChild.setFile(list.get(i));
                itemChild.setFileType(fileType);
                itemChild.setIndex(i);
                items.add(itemChild);

            }
        } else {
            item.setCount(0);
            items.add(item);
            // The placeholder carries only the section's empty type and no file.
            FileItem itemChild = new FileItem();
            itemChild.setFileType(fileTypeEmpty);
            items.add(itemChild);
        }
    }


}
