/*
 * Forwards each pinch step to the crop view as a relative scale about its stored midpoint.
 */
package app.interstitial;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final GestureCropImageView cropView;

    public ScaleListener(GestureCropImageView cropView) {
        this.cropView = cropView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Scales about the point held in cropView.midpointX and midpointY.
        cropView.postScale(scaleFactor, cropView.midpointX, cropView.midpointY);
        // Returning true makes the detector measure the next factor from this event, so factors
        // are per-step rather than cumulative.
        return true;
    }

}
