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
    public final void w(RotationDetector detector) {
        float angle = detector.angle;
        float x = cropView.i0;
        float y = cropView.j0;
        // A zero angle leaves the matrix untouched. Rotation is about the point held in
        // cropView.i0 and j0.
        if (angle != 0.0F) {
            Matrix matrix = cropView.C;
            matrix.postRotate(angle, x, y);
            cropView.setImageMatrix(matrix);
            RotationCallback listener = cropView.F;
            if (listener != null) {
                float[] values = cropView.B;
                matrix.getValues(values);
                float skewX = values[1];
                matrix.getValues(values);
                // values[1] is MSKEW_X, which is -sin for a pure rotation, so negating atan2 gives
                // the angle in degrees (57.29... is 180/π). Example: 30° gives atan2(-0.5, 0.866)
                // = -30°, shown as 30.0° with the default locale's decimal mark.
                float rotation = (float) -(Math.atan2(skewX, values[0]) * 57.29577951308232);
                CropRotationHandler handler = (CropRotationHandler) listener;
                TextView textView = handler.host.n0;

                if (textView != null) {
                    textView.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(rotation)));
                }
            }
        }
    }
}
