package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CustomAdapt: a screen that names its own design size. */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
