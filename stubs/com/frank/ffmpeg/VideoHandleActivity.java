package com.frank.ffmpeg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the ffmpeg library's VideoHandleActivity: shows the path of the video it was given. */
public class VideoHandleActivity extends Activity {
    public static final String VIDEO_FILE_PATH = "video-file-path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pathView = new TextView(this);
        pathView.setText(getIntent().getStringExtra(VIDEO_FILE_PATH));
        setContentView(pathView);
    }
}
