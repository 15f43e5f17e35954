// Stand-in declaration for unreached library code (uCrop's crop-screen listener that shows the rotation angle in host.rotateAngleText); not a working implementation.
package crop;

import android.widget.TextView;

import app.interstitial.RotationCallback;

public final class CropRotationHandler implements RotationCallback {
    public final Host host = new Host();

    public static final class Host {
        public TextView rotateAngleText;
    }
}
