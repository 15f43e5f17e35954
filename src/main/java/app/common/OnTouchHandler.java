package app.common;

import android.view.MotionEvent;
import android.view.View;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;

/**
 * Kind 2: drags the name of NameWallpaperActivity. The finger's raw movement moves the three text
 * layers (applyDragTranslation), kept inside the travel limits the layout step computed
 * (travelLimitX across, travelLimitY down).
 */
public final class OnTouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public OnTouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        NameWallpaperActivity activity = (NameWallpaperActivity) target;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.lastTouchX = rawX;
                activity.lastTouchY = rawY;
                break;
            case MotionEvent.ACTION_MOVE: {
                float tx = activity.nameTextView.getTranslationX();
                float ty = activity.nameTextView.getTranslationY();
                float x = clamp(tx + rawX - activity.lastTouchX, activity.travelLimitX);
                float y = clamp(ty + rawY - activity.lastTouchY, activity.travelLimitY);
                activity.applyDragTranslation(activity.lastTouchX + x - tx, activity.lastTouchY + y - ty);
                activity.lastTouchX = rawX;
                activity.lastTouchY = rawY;
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** Keeps value between 0 and limit (the limit may be negative when the text is larger). */
    private static float clamp(float value, int limit) {
        return Math.max(Math.min(0, limit), Math.min(Math.max(0, limit), value));
    }
}
