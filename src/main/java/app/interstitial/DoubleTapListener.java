/*
 * Turns double taps and drags on a crop view into zoom and pan. A double tap builds a ZoomRunnable
 * aimed at the view's double-tap target scale, capped at its maximum scale, and posts it to the
 * view. A scroll shifts the image by the negated scroll distances.
 */
package app.interstitial;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureCropImageView cropView;

    public DoubleTapListener(GestureCropImageView cropView) {
        this.cropView = cropView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float targetScale = cropView.getDoubleTapTargetScale();
        float tapX = e.getX();
        float tapY = e.getY();
        float newScale = targetScale > cropView.getMaxScale() ? cropView.getMaxScale() : targetScale;
        float currentScale = cropView.getCurrentScale();

        // The runnable gets the start scale and the change, not the end scale: current 1.0 with
        // target 3.0 and max 2.5 gives a change of 1.5.
        cropView.zoomRunnable = new ZoomRunnable(cropView, currentScale, newScale - currentScale, tapX, tapY);
        cropView.post(cropView.zoomRunnable);
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        cropView.postTranslate(-distanceX, -distanceY);
        return true;
    }
}
