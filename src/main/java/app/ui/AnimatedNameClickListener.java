/*
 * Handles clicks on the animated-name screen, where the action fixed at construction decides what
 * a click does to the shared activity. Action 0 copies the edit dialog's text into the name view
 * and the model. Action 1 turns a rescaled copy of the model into JSON, then either saves it at
 * once or hands it to an interstitial ad callback. Action 2 closes the activity, action 3 slides
 * the option container down and clears the adapter's selection, and any other value starts
 * rotation. Actions 0, 2 and 3 call InterstitialManager.recordClick, while action 1 only reads
 * InterstitialManager state.
 */
package app.ui;

import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.gms.internal.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import app.edge.ui.NameOptionAdapter;
import app.interstitial.InterstitialManager;
import app.utils.WallpaperUtils;
import config.RemoteConfig;
import com.google.gson.Gson;
import name.wallpaper.live.edgelighting.AnimatedNameActivity;
import name.wallpaper.live.edgelighting.R;

public final class AnimatedNameClickListener implements View.OnClickListener {
    public final AnimatedNameActivity activity;
    /**
     * Picks the branch of onClick: 0 to 3 have their own cases and any other value rotates.
     */
    public final int action;

    public AnimatedNameClickListener(AnimatedNameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AnimatedNameActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.editDialog.cancel();

                TextInputEditText editText = activity.editDialog.findViewById(R.id.edit_text);
                Editable text = editText.getText();
                // A null Editable throws NullPointerException here, so the model text is never set
                // to null.
                Objects.requireNonNull(text);

                String name = text.toString();
                // Update view and model
                activity.nameView.setText(name);
                activity.model.text = name;
                // The gradient is rebuilt for the new text bounds.
                activity.updateText();
                InterstitialManager.recordClick();
                break;
            case 1:
                int limit;
                // An ad is considered only when an interstitial is ready and the remote flag
                // "int_animated" is true; otherwise the else branch saves with no ad at all.
                if (InterstitialManager.isInterstitialReady(activity) && RemoteConfig.getInstance().getBoolean("int_animated")) {
                    // The ratios are inverted before scaling, so with ratioHeight 2.0 and
                    // ratioWidth 1.5 the copy is scaled by 0.5 and about 0.667. A ratio of 0 gives
                    // Infinity, since float division does not throw.
                    float inverseHeightRatio = 1.0F / activity.ratioHeight;
                    float inverseWidthRatio = 1.0F / activity.ratioWidth;
                    String jsonStr = (new Gson()).toJson(activity.model.scaledCopy(inverseHeightRatio, inverseWidthRatio));
                    Log.d("IntertitalTag", "show called ");
                    limit = AppSettings.interstitialLimit;
                    // Once shownCount reaches the limit, the wallpaper is saved directly and no ad
                    // is shown; with a limit of 3, a shownCount of 3 takes this path.
                    if (InterstitialManager.shownCount >= limit) {
                        WallpaperUtils.saveWallpaper(activity, jsonStr);
                        Log.e("IntertitalTag", "int limit reached ");
                        break;
                    }

                    InterstitialAd interstitial = InterstitialManager.interstitialAd;
                    // The ready check can pass while the static ad is still null, so this case
                    // saves directly and logs the "intShowNull" analytics event.
                    if (interstitial == null) {
                        Log.e("IntertitalTag", "int show null ");
                        WallpaperUtils.saveWallpaper(activity, jsonStr);
                        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity.getApplicationContext());
                        firebase.logEvent("intShowNull");
                        break;
                    }

                    // The previous callback is detached before the new one is attached. The new
                    // callback gets the activity, 1 and jsonStr, and this branch never calls
                    // saveWallpaper itself.
                    interstitial.setFullScreenContentCallback(null);
                    com.google.ads.mediation.InterstitialContentCallback callback = new com.google.ads.mediation.InterstitialContentCallback(activity, 1, jsonStr);
                    InterstitialManager.interstitialAd.setFullScreenContentCallback(callback);
                    InterstitialManager.interstitialAd.show(activity);
                    // The showing flag is set only after show() returns.
                    InterstitialManager.interstitialShowing = true;
                } else {
                    float inverseHeightRatio = 1.0F / activity.ratioHeight;
                    float inverseWidthRatio = 1.0F / activity.ratioWidth;
                    String jsonStr = (new Gson()).toJson(activity.model.scaledCopy(inverseHeightRatio, inverseWidthRatio));
                    WallpaperUtils.saveWallpaper(activity, jsonStr);
                }
                break;

            case 2:
                activity.finish();
                InterstitialManager.recordClick();
                break;

            case 3:
                InterstitialManager.recordClick();
                // A slide that has already started is cancelled before the field is replaced, so
                // two animations do not run on the container.
                if (activity.slideAnimation != null && activity.slideAnimation.hasStarted()) {
                    activity.slideAnimation.cancel();
                }

                activity.slideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.move_down);
                // AnimationEndListener action 0 with this listener hides the activity's
                // optionContainer when the slide finishes.
                activity.slideAnimation.setAnimationListener(new AnimationEndListener(0, this));
                activity.optionContainer.startAnimation(activity.slideAnimation);

                NameOptionAdapter adapter = activity.optionAdapter;
                if (adapter != null) {

                    // selectedPosition is cleared to -1 before notifyItemChanged is called with the old position.
                    int previousPosition = adapter.selectedPosition;
                    adapter.selectedPosition = -1;
                    adapter.notifyItemChanged(previousPosition);

                }
                break;

            default:
                // Reached by any action outside 0 to 3.
                AnimatedNameActivity.startRotation(activity);
        }
    }
}
