package app.blend;

import android.graphics.PorterDuff;

/**
 * Pairs a name with the PorterDuff mode it is drawn with.
 */
public final class BlendOption {
    public final String name;
    public final PorterDuff.Mode blendMode;

    public BlendOption(String name, PorterDuff.Mode blendMode) {
        this.name = name;
        this.blendMode = blendMode;
    }
}
