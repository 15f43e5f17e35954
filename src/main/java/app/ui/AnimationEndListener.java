/*
 * Hides an option container when an animation ends, and the action decides how target is read.
 * With 0 it is an AnimatedNameClickListener whose activity's container is hidden, and any other
 * value casts it to NameWallpaperActivity. Start and repeat events do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final int action;
    public final Object target;

    public AnimationEndListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int action = this.action;
        Object target = this.target;

        switch(action) {
            // If target's type does not match the action, a ClassCastException is thrown at
            // animation end.
            case 0:
                ((AnimatedNameClickListener)target).activity.optionContainer.setVisibility(View.GONE);
                break;

            default:
                ((NameWallpaperActivity)target).optionContainer.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
