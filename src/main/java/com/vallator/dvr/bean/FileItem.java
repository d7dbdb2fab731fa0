package com.vallator.dvr.bean;

import com.vallator.dvr.enums.FileType;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

/**
 * One row of the local-files tab: a section title (title, count and the browser tab it opens) or
 * one of the section's files (the file and its place in the section's list).
 */
public class FileItem {
    private String title;
    private FileType fileType;
    private int count;
    private FileBrowser file;
    private int tabIndex;
    private int imagePosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public FileBrowser getFileBrowser() {
        return file;
    }

    public void setFile(FileBrowser file) {
        this.file = file;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setSection(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setIndex(int imagePosition) {
        this.imagePosition = imagePosition;
    }
}
