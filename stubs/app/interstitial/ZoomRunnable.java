// Stand-in declaration for unreached library code (uCrop's zoom-to-position animation of the crop view); not a working implementation.
package app.interstitial;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class ZoomRunnable implements Runnable {
    public ZoomRunnable(GestureCropImageView view, float oldScale, float deltaScale, float x, float y) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
