package listener;

import android.animation.Animator;

import name.wallpaper.live.edgelighting.LedNameActivity;

/**
 * Animator listener of LedNameActivity (kind 10): its gradient animator has no repeat count, so
 * each time a turn ends it is started again.
 */
public final class AnimatorStateListener implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public AnimatorStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LedNameActivity activity = (LedNameActivity) target;
        if (!activity.isFinishing() && activity.animator == animation) {
            animation.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
