// Stand-in for the uCrop library's crop screen, which no registry here serves. It shows no UI:
// it centre-crops the input image to the asked aspect ratio, writes it as JPEG to the output Uri
// and returns that Uri in the result, as the library does when the user accepts the crop.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    /** Result code for a failed crop (the library's UCrop.RESULT_ERROR). */
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = in.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        float ratioX = in.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f);
        float ratioY = in.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f);
        try {
            Bitmap image = decode(source);
            Bitmap cropped = crop(image, ratioX, ratioY);
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IllegalStateException("not written");
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Exception e) {
            Log.e("UCropActivity", "crop failed", e);
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }

    /** Decodes the source, sampled down so the longer side stays within 4096 px. */
    private Bitmap decode(Uri source) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 4096) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IllegalArgumentException("not an image: " + source);
            return bitmap;
        }
    }

    /** The largest centred region of the given width:height ratio; no ratio keeps the image. */
    static Bitmap crop(Bitmap image, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return image;
        int w = image.getWidth();
        int h = image.getHeight();
        int cropW = w;
        int cropH = Math.round(w * ratioY / ratioX);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratioX / ratioY);
        }
        cropW = Math.max(1, Math.min(cropW, w));
        cropH = Math.max(1, Math.min(cropH, h));
        return Bitmap.createBitmap(image, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }
}
