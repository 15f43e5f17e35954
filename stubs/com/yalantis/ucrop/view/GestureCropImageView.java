// Stand-in declaration for unreached library code (uCrop's gesture crop view, whose inner gesture listeners are app.interstitial's DoubleTapListener, ScaleListener and RotationListener); not a working implementation.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.interstitial.RotationCallback;

public class GestureCropImageView extends ImageView {
    public Runnable W;
    public float i0;
    public float j0;
    public Matrix C;
    public float[] B;
    public RotationCallback F;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public float getDoubleTapTargetScale() {
        throw new UnsupportedOperationException();
    }

    public float getMaxScale() {
        throw new UnsupportedOperationException();
    }

    public float getCurrentScale() {
        throw new UnsupportedOperationException();
    }

    public void d(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    public void h(float scale, float px, float py) {
        throw new UnsupportedOperationException();
    }
}
