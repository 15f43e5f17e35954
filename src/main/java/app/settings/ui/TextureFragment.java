/*
 * Sets the title text in a bold typeface from assets and fills its glyphs with a bitmap texture
 * chosen by night mode. It then loads content on a worker thread that runs WallpaperTask with
 * option 11. Light mode uses one texture asset, while dark and undefined modes share another. The
 * loader thread is replaced when a new view is created and interrupted on destroy.
 */
package app.settings.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;

import name.wallpaper.live.edgelighting.R;

import app.ui.WallpaperTask;

public class TextureFragment extends Fragment {

    /**
     * Replaced on each view created while a context is present, and interrupted in onDestroy.
     */
    public Thread loadThread;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.texture_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        // Stops a still-running loader before mCalled is set.
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textureText = view.findViewById(R.id.texture_text);
        if (getContext() == null) return;

        // If getContext() is null, the method returns here, so no typeface, texture or loader thread is set
        // up.
        textureText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Bold.ttf"));
        // Asset-open and decode errors are caught and logged, so the text keeps its plain paint
        // and the loader below still starts.
        try {
            Bitmap bitmap = null;
            // Masking with UI_MODE_NIGHT_MASK keeps only the night bits. For example, 0x21
            // (UI_MODE_NIGHT_YES with UI_MODE_TYPE_NORMAL) & 0x30 gives 0x20, which is
            // UI_MODE_NIGHT_YES.
            int uiMode = getResources().getConfiguration().uiMode;
            switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    InputStream inputStream = getContext().getAssets().open("textures/shader (1).webp");
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    inputStream = getContext().getAssets().open("textures/shader (6).webp");
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    inputStream = getContext().getAssets().open("textures/shader (6).webp");
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    break;
            }
            // CLAMP stretches the bitmap's edge pixels over any part of the text that extends past
            // the texture.
            textureText.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } catch (Exception e) {
            Log.d("textureFrag", "text view textuyre set error " + e.toString());
        }

        // A loader left from an earlier view is interrupted before a new one starts for this view.
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        loadThread = new Thread(new WallpaperTask(this, 11, view));
        loadThread.start();
    }
}
