package com.gyf.immersionbar;

/** Stand-in for ImmersionBar's BarHide: which system bars to hide. */
public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_STATUS_BAR
}
