package app.blend;

import android.graphics.PorterDuff;

/**
 * Pairs a path with the PorterDuff mode it is drawn with.
 */
public final class BlendOption {
    public final String path;
    public final PorterDuff.Mode blendMode;

    public BlendOption(String pth, PorterDuff.Mode mode) {
        this.path = pth;
        this.blendMode = mode;
    }
}
