// Test-host helper, not app code: Robolectric 4.18.1's ShadowWallpaperManager declares a method
// taking this API 36 type, which the SDK 35 android-all jar lacks, so WallpaperManager cannot be
// initialised under Robolectric without it. An empty class is enough for the shadow to load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
