/*
 * Action 0 paints the activity's current gradient or solid color onto a screen-sized bitmap and
 * writes it as a PNG into the external cache. It hands the UI work back through runOnUiThread: the
 * written file on success, an error toast on an IOException, and then a dialog dismissal through
 * ErrorDialogRunnable. Any other action only sets the activity's canRandomize flag.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.FileOutputStream;

import name.wallpaper.live.edgelighting.GradientMakerActivity;

// Renders the gradient to a cache image, or flags the activity (case-based)
public final class WallpaperSaveRunnable implements Runnable {
    // Operation type selector
    public final int action;
    // Activity whose colors are rendered
    public final GradientMakerActivity activity;

    public WallpaperSaveRunnable(GradientMakerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Executes the operation selected by action
    @Override
    public final void run() {
        GradientMakerActivity activity;
        int action;
        action = this.action;
        activity = this.activity;
        switch (action) {
            case 0:
                // The screen is measured on first use, when either stored dimension is not
                // positive. The float sizes are truncated to whole pixels for the bitmap.
                if (AppSettings.screenHeight <= 0.0F || AppSettings.screenWidth <= 0.0F) {
                    AppSettings.measureScreen(activity);
                }

                Bitmap bitmap = Bitmap.createBitmap((int) AppSettings.screenWidth, (int) AppSettings.screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                LinearGradient gradient;
                // Mode 1 is a flat fill with selectedColor; any other mode draws a gradient of
                // colorCount colors.
                if (activity.mode == 1) {
                    canvas.drawColor(activity.selectedColor);
                } else {
                    // action is reused to hold colorCount. Values other than 2 or 3 fall through
                    // to the four-color gradient.
                    action = activity.colorCount;
                    if (action == 2) {
                        // The gradient runs from top to bottom along the vertical centre line, so
                        // the color changes only with height.
                        gradient = new LinearGradient((float) bitmap.getWidth() / 2.0F, 0.0F, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight(), activity.firstColor, activity.secondColor, Shader.TileMode.CLAMP);
                    } else if (action == 3) {
                        // The stops are at 0, 0.5 and 0.9. With CLAMP the last color fills the
                        // bottom tenth: for example, rows 1800 to 2000 of a bitmap 2000 pixels
                        // high.
                        gradient = new LinearGradient((float) bitmap.getWidth() / 2.0F, 0.0F, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight(), new int[]{activity.firstColor, activity.secondColor, activity.thirdColor}, new float[]{0.0F, 0.5F, 0.9F}, Shader.TileMode.CLAMP);
                    } else {
                        gradient = new LinearGradient((float) bitmap.getWidth() / 2.0F, 0.0F, (float) bitmap.getWidth() / 2.0F, (float) bitmap.getHeight(), new int[]{activity.firstColor, activity.secondColor, activity.thirdColor, activity.fourthColor}, new float[]{0.0F, 0.3F, 0.6F, 0.9F}, Shader.TileMode.CLAMP);
                    }

                    Paint paint = new Paint();
                    paint.setShader(gradient);
                    canvas.drawPaint(paint);
                }

                // The fixed file name means each save replaces the previous image; deleting first
                // clears any old file.
                File file = new File(activity.getExternalCacheDir(), "name_wall_image.png");
                if (file.exists()) {
                    file.delete();
                }

                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect. The
                    // try-with-resources block closes the stream on both paths.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    activity.runOnUiThread(new e.OpenResultTask(this, 28, file));
                } catch (IOException ex) {
                    // An IOException, including FileNotFoundException from opening the file, posts
                    // the error toast. The dismissal below is still posted afterwards.
                    activity.runOnUiThread(new ErrorDialogRunnable(this, 0));
                }
                activity.runOnUiThread(new ErrorDialogRunnable(this, 1));
                return;
            default:
                activity.canRandomize = true;
        }
    }
}
