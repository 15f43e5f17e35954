/*
 * Closes the language screen when its button is clicked, and both action values behave the same.
 * If the screen was opened from the terms flow, finishAffinity closes this activity and those
 * below it in the task that share its affinity, and MainActivity is started with from_term set to
 * true. Otherwise only this activity finishes.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import name.wallpaper.live.edgelighting.LanguageActivity;
import name.wallpaper.live.edgelighting.MainActivity;

// Navigation click listener for terms acceptance
public final class LanguageExitClickListener implements View.OnClickListener {
    // Case selector
    public final int action;
    // Activity the listener navigates from
    public final LanguageActivity activity;
    // Flag indicating if launched from terms agreement flow
    public final boolean fromTerms;

    public LanguageExitClickListener(LanguageActivity activity, boolean fromTerms, int action) {
        this.action = action;
        this.activity = activity;
        this.fromTerms = fromTerms;
    }

    // Provides navigation behavior based on caller context
    @Override
    public final void onClick(View view) {
        int action = this.action;
        LanguageActivity activity = this.activity;
        boolean fromTerms = this.fromTerms;
        switch (action) {
            case 0:
                if (fromTerms) {
                    // finishAffinity is called before startActivity so the earlier screens are
                    // gone when MainActivity opens. The finishing activity is still a valid
                    // context for launching the intent.
                    activity.finishAffinity();
                    activity.startActivity((new Intent(activity, MainActivity.class)).putExtra("from_term", true));
                } else {
                    activity.finish();
                }
                return;
            default:
                if (fromTerms) {
                    activity.finishAffinity();
                    activity.startActivity((new Intent(activity, MainActivity.class)).putExtra("from_term", true));
                } else {
                    activity.finish();
                }
        }
    }
}
