package app.bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.blend.WallpaperSettings;
import app.ui.AppSettings;
import app.ui.DialogRunnable;
import app.utils.WallpaperUtils;
import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * Kind 1, run on a worker: writes the captured name wallpaper as a PNG into the external cache,
 * then on the UI thread closes the progress dialog (and the full-size render dialog when fullSize is
 * set) and opens SetWallpaperActivity with the image and the design, in full-screen coordinates,
 * as "model". An "ultra" capture is also handed on as the ultra image.
 */
public final class SaveWallpaperTask implements Runnable {
    public final NameWallpaperActivity activity;
    public final Bitmap bitmap;
    public final boolean fullSize;
    public final FrameLayout container;
    public final int kind;

    public SaveWallpaperTask(NameWallpaperActivity activity, Bitmap bitmap, boolean fullSize, FrameLayout container, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.fullSize = fullSize;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        final File file = new File(activity.getExternalCacheDir(), "name_wall_image.png");
        if (file.exists()) {
            file.delete();
        }
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("nameWallTag", "save failed " + e);
            written = false;
        }
        final boolean saved = written;
        final boolean ultra = "ultra".equals(AppSettings.qualityLevel) && fullSize;
        activity.runOnUiThread(() -> {
            new DialogRunnable(activity, 1).run();
            if (fullSize && activity.pausedDialog != null && activity.pausedDialog.isShowing()) {
                activity.pausedDialog.dismiss();
            }
            container.setDrawingCacheEnabled(false);
            if (!saved) {
                WallpaperUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.error));
                return;
            }
            WallpaperSettings full = activity.textModel.scaledCopy(1.0d / activity.scaleFactorX, 1.0d / activity.scaleFactorY);
            full.setDeviceHeight(activity.screenHeight);
            full.setDeviceWidth(activity.screenWidth);
            Intent intent = new Intent(activity, SetWallpaperActivity.class)
                    .putExtra(SetWallpaperActivity.EXTRA_IMAGE_PATH, file.getPath())
                    .putExtra("model", new Gson().toJson(full));
            if (ultra) {
                intent.putExtra(SetWallpaperActivity.EXTRA_ULTRA_IMAGE_PATH, file.getPath())
                        .putExtra(SetWallpaperActivity.EXTRA_IS_ULTRA, true);
            }
            activity.startActivity(intent);
        });
    }
}
