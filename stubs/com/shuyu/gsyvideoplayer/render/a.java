// Stand-in for GSYVideoPlayer's GSYRenderView: the surface a player draws on; it keeps the transform it is given.
package com.shuyu.gsyvideoplayer.render;

import android.graphics.Matrix;
import android.view.View;

public class a {
    private final View parent;
    private final Matrix transform = new Matrix();
    private int invalidations;

    public a(View parent) {
        this.parent = parent;
    }

    /** Width of the surface. */
    public int e() {
        return parent.getWidth();
    }

    /** Height of the surface. */
    public int a() {
        return parent.getHeight();
    }

    /** Sets the surface's transform. */
    public void a(Matrix matrix) {
        transform.set(matrix);
    }

    /** Redraws the surface. */
    public void h() {
        invalidations++;
        parent.invalidate();
    }

    public Matrix getTransform() {
        return new Matrix(transform);
    }
}
