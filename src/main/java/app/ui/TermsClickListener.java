package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import name.wallpaper.live.edgelighting.LanguageActivity;
import name.wallpaper.live.edgelighting.TermsActivity;

/**
 * Mode 0 opens the privacy policy page. Any other mode stores that the terms were accepted and
 * goes on to the language choice, which then opens MainActivity.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final int mode;
    public final TermsActivity activity;

    public TermsClickListener(TermsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.freeprivacypolicy.com/live/00000000-0000-0000-0000-000000000000"));
                // startActivity throws when no app handles the view intent. The exception is
                // swallowed, so the click then does nothing.
                try {
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                // commit() writes synchronously, so the flag is stored before finishAffinity()
                // closes this task's activities.
                this.activity.getSharedPreferences("terms_accepted", 0).edit().putBoolean("value", true).commit();
                this.activity.finishAffinity();
                // The from_term extra tells LanguageActivity to go on to MainActivity afterwards.
                this.activity.startActivity(new Intent(this.activity, LanguageActivity.class).putExtra("from_term", true));
                return;
        }
    }
}
