/*
 * Applies rotation gestures to a crop view. Each nonzero angle from the detector rotates the
 * view's current image matrix and writes it back. When a transform listener is set, the matrix's
 * rotation is read back in degrees and shown in the host's angle text with one decimal.
 */
package app.interstitial;

import android.graphics.Matrix;
import android.widget.TextView;

import com.yalantis.ucrop.view.GestureCropImageView;

import java.util.Locale;

import crop.CropRotationHandler;

import gestures.RotationDetector;

public final class RotationListener extends gestures.RotationGestureListener {
    public final GestureCropImageView cropView;

    public RotationListener(GestureCropImageView cropView) {
        super(0);
        this.cropView = cropView;
    }

    @Override
    public final void onRotation(RotationDetector detector) {
        float angle = detector.angle;
        float x = cropView.midpointX;
        float y = cropView.midpointY;
        // A zero angle leaves the matrix untouched. Rotation is about the point held in
        // cropView.midpointX and midpointY.
        if (angle != 0.0F) {
            Matrix matrix = cropView.currentImageMatrix;
            matrix.postRotate(angle, x, y);
            cropView.setImageMatrix(matrix);
            RotationCallback listener = cropView.transformImageListener;
            if (listener != null) {
                float[] values = cropView.matrixValues;
                matrix.getValues(values);
                float skewX = values[1];
                matrix.getValues(values);
                // atan2 of values[1] and values[0] gives the angle in radians, and the constant
                // converts it to degrees. For an unscaled matrix rotated by 90 degrees, values[1]
                // is -1 and values[0] is 0, so atan2 gives -90 and the text shows 90.0°.
                float rotation = (float) -(Math.atan2(skewX, values[0]) * 57.29577951308232);
                // The listener must be a CropRotationHandler, or the cast throws.
                CropRotationHandler handler = (CropRotationHandler) listener;
                TextView textView = handler.host.rotateAngleText;

                if (textView != null) {
                    textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(rotation)));
                }
            }
        }
    }
}
