// Stand-in declaration for unreached library code (uCrop's gesture crop view, whose inner gesture listeners are app.interstitial's DoubleTapListener, ScaleListener and RotationListener); not a working implementation.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.interstitial.RotationCallback;

public class GestureCropImageView extends ImageView {
    public Runnable zoomRunnable;
    public float midpointX;
    public float midpointY;
    public Matrix currentImageMatrix;
    public float[] matrixValues;
    public RotationCallback transformImageListener;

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

    public void postTranslate(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    public void postScale(float scale, float px, float py) {
        throw new UnsupportedOperationException();
    }
}
