/*
 * Inflates the background-images layout and fills it on a worker thread that runs WallpaperTask
 * with option 8. The thread is kept in loadThread so that a later view, or the fragment's
 * destruction, can interrupt it.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import name.wallpaper.live.edgelighting.R;

import app.ui.WallpaperTask;

public class BackgroundImagesFragment extends Fragment {

    /**
     * Holds the newest loader thread. An older one still alive is interrupted before this field is
     * replaced.
     */
    public Thread loadThread;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_background_images, container, false);
    }

    @Override
    public final void onDestroy() {
        // Interrupts a loader that is still running before mCalled is set.
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // If the view is recreated while an earlier loader is still alive, that loader is
        // interrupted before a new one starts for the new view.
        if (loadThread != null && loadThread.isAlive()) loadThread.interrupt();
        loadThread = new Thread(new WallpaperTask(this, 8, view));
        loadThread.start();
    }


}
