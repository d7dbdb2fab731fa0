// Stand-in for GSYVideoPlayer's GSYVideoShotSaveListener: told whether a frame was saved, and where.
package com.shuyu.gsyvideoplayer.g;

import java.io.File;

public interface c {
    void a(boolean success, File file);
}
