// Stand-in for GSYVideoPlayer's VideoOptionModel (c_2 as the code names it): one engine option.
package com.shuyu.gsyvideoplayer.h;

public class c_2 {
    public final int category;
    public final String name;
    public final Object value;

    public c_2(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public c_2(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
