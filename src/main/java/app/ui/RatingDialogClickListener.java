/*
 * Handles the two buttons of the rating prompt on SetWallpaperActivity. Action 0 opens a rating
 * dialog whose submit button goes to OptionClickListener with the dialog's rating bar and the
 * dialog itself; any other action just dismisses the prompt. Both paths hide the prompt view and
 * raise the shared AppSettings.ratingActioned counter, writing it to the rating preferences so the
 * count outlives the process.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

import app.utils.WallpaperUtils;

// Click listener for the rating prompt actions (switches by action)
public final class RatingDialogClickListener implements View.OnClickListener {
    // Case selector for the clicked element
    public final int action;
    // Holder of the wallpaper activity
    public final RatingPromptInflateListener host;
    // Target view reference for visibility updates
    public final View targetView;

    public RatingDialogClickListener(RatingPromptInflateListener host, View targetView, int action) {
        this.action = action;
        this.host = host;
        this.targetView = targetView;
    }

    // Opens the rating dialog or dismisses the prompt, counting the action
    @Override
    public final void onClick(View view) {
        int action = this.action;
        View targetView = this.targetView;
        RatingPromptInflateListener host = this.host;
        switch (action) {
            case 0:
                SetWallpaperActivity activity = host.activity;
                // A new dialog is inflated on each click; only its own button listeners keep a
                // reference to it.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.rating_dialog);
                // -1 and -2 give a full-width window whose height wraps the content, and the
                // transparent drawable replaces the window's default background.
                dialog.getWindow().setLayout(-1, -2);
                dialog.getWindow().setBackgroundDrawable(WallpaperUtils.transparentDrawable);
                AppCompatRatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                AppCompatButton submit = dialog.findViewById(R.id.submit);
                dialog.findViewById(R.id.close).setOnClickListener(new k.ClickRouter(activity, 3, dialog));
                submit.setOnClickListener(new OptionClickListener(activity, ratingBar, dialog, 0));
                dialog.show();
                // INVISIBLE hides the prompt but keeps its space in the layout, unlike GONE.
                targetView.setVisibility(View.INVISIBLE);
                Context applicationContext = host.activity.getApplicationContext();
                // The static in-memory counter is the source of the stored value: e.g. 2 becomes 3
                // and 3 is written under rating_actioned. apply writes asynchronously.
                ++AppSettings.ratingActioned;
                applicationContext.getSharedPreferences("rating", 0).edit().putInt("rating_actioned", AppSettings.ratingActioned).apply();
                return;
            default:
                Context context = host.activity.getApplicationContext();
                ++AppSettings.ratingActioned;
                context.getSharedPreferences("rating", 0).edit().putInt("rating_actioned", AppSettings.ratingActioned).apply();
                targetView.setVisibility(View.INVISIBLE);
        }
    }
}
