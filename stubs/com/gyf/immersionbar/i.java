package com.gyf.immersionbar;

/** Stand-in for ImmersionBar's ImmersionBar under the other name some screens import: the same calls. */
public class i extends ImmersionBar {
    private i() {
        super(null);
    }
}
