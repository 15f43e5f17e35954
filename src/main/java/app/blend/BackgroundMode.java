/*
 * Three values held as backgroundColorMode by TextStyle and WallpaperSettings; both default to
 * Solid.
 */
package app.blend;

public enum BackgroundMode {
    Solid,
    Gradient,
    Image
}
