/*
 * Three values held as fontColorMode by WallpaperSettings, whose constructor picks Gradient.
 */
package app.blend;

public enum FontColorMode {
    Solid,
    Gradient,
    Image
}
