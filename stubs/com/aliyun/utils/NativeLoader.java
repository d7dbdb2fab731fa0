// Stand-in for the player's native-library loader: the stand-in engine is plain Java, so there is nothing to load.
package com.aliyun.utils;

public class NativeLoader {
    public static void loadLibraries() {
    }
}
