package callbacks;

/**
 * The host callback of the editors: NameWallpaperActivity, AnimatedNameActivity and LedNameActivity
 * implement it, and the option strip, the panel fragments, their adapters and listeners report each
 * edit through it as a code and a value (0 font path, 1 font colour, 2 font gradient, 3 background
 * colour, 4 background gradient, 5 option index, 12 size, 13 opacity, ... 33 alignment; see
 * NameWallpaperActivity.dispatch).
 */
public interface ActivityCallback {
    void dispatch(int code, Object value);
}
