// Stand-in for GSYVideoPlayer's GSYVideoType (f_2 as the code names it): media codec, show type and render type settings.
package com.shuyu.gsyvideoplayer.k;

public class f_2 {
    public static boolean mediaCodec;
    public static boolean mediaCodecTexture;
    public static int showType;
    public static int renderType;

    /** Decodes with the media codec. */
    public static void d() {
        mediaCodec = true;
    }

    /** Renders the media codec's output on a texture. */
    public static void c() {
        mediaCodecTexture = true;
    }

    /** Sets how the picture fills the view (0 default, -4 full). */
    public static void b(int type) {
        showType = type;
    }

    /** Sets the render view type (0 texture). */
    public static void a(int type) {
        renderType = type;
    }
}
