package androidx.activity;

import name.wallpaper.live.edgelighting.Templates;

/**
 * App Runnable router merged into this package by the build (not part of androidx.activity):
 * (kind, payload), posted to the UI thread by the screens that post it.
 */
public final class EmptyListTask implements Runnable {
    public final int kind;
    public final Object payload;

    public EmptyListTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                // Templates: its list was emptied by a delete; rebuild the screen.
                Templates templates = (Templates) payload;
                if (!templates.isFinishing()) templates.setupLayout();
                break;
            case 23: {
                // SavedForLater: nothing is saved (or the last design was deleted); show the empty
                // screen, whose back button closes it.
                name.wallpaper.live.edgelighting.SavedForLater saved = (name.wallpaper.live.edgelighting.SavedForLater) payload;
                if (saved.isFinishing()) break;
                if (saved.loadingDialog != null && saved.loadingDialog.isShowing()) saved.loadingDialog.cancel();
                saved.setContentView(name.wallpaper.live.edgelighting.R.layout.saved_empty_layout);
                saved.findViewById(name.wallpaper.live.edgelighting.R.id.back).setOnClickListener(new app.ui.SavedCloseClickListener(saved, 0));
                break;
            }
            default:
                break;
        }
    }
}
