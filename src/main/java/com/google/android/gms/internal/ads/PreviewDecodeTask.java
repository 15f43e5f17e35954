package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.ui.WallpaperTask;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

/**
 * App worker (merged into this package by the build), built as (source, width, height, kind).
 * Kind 2: off the UI thread, decodes the result screen's image scaled to the preview size worked
 * out by WallpaperTask kind 0 (source: owner SetWallpaperActivity, payload the preview ImageView),
 * then shows it in the preview on the UI thread.
 */
public final class PreviewDecodeTask implements Runnable {
    public final Object source;
    public final int width;
    public final int height;
    public final int kind;

    public PreviewDecodeTask(Object source, int width, int height, int kind) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                WallpaperTask task = (WallpaperTask) this.source;
                SetWallpaperActivity activity = (SetWallpaperActivity) task.owner;
                ImageView preview = (ImageView) task.payload;
                if (activity.imagePath == null) {
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(activity.imagePath, options);
                int sample = 1;
                // The largest power-of-two step that still leaves the image at least the preview
                // size.
                while (this.width > 0 && this.height > 0
                        && options.outWidth / (sample * 2) >= this.width
                        && options.outHeight / (sample * 2) >= this.height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap decoded = BitmapFactory.decodeFile(activity.imagePath, options);
                if (decoded == null) {
                    return;
                }
                Bitmap bitmap = this.width > 0 && this.height > 0
                        ? Bitmap.createScaledBitmap(decoded, this.width, this.height, true) : decoded;
                preview.post(() -> preview.setImageBitmap(bitmap));
                return;
            }
            default:
        }
    }
}
