/*
 * Wires the yes and no buttons of the rating prompt when its ViewStub inflates. Each button gets a
 * RatingDialogClickListener holding this listener, the inflated view and mode 0 for yes or 1 for
 * no. The inflated layout must contain both ids.
 */
package app.ui;

import android.view.View;
import android.view.ViewStub;

import name.wallpaper.live.edgelighting.R;
import name.wallpaper.live.edgelighting.SetWallpaperActivity;

public final class RatingPromptInflateListener implements ViewStub.OnInflateListener {
  public final SetWallpaperActivity activity;

  public RatingPromptInflateListener(SetWallpaperActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onInflate(ViewStub viewStub, View view) {
    View yes = view.findViewById(R.id.yes);
    View no = view.findViewById(R.id.no);

    yes.setOnClickListener(new RatingDialogClickListener(this, view, 0));
    no.setOnClickListener(new RatingDialogClickListener(this, view, 1));
  }
}
