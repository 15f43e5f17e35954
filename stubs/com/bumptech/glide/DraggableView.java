// Stand-in for the draggable-view helper library (DraggableView), which no registry here serves.
package com.bumptech.glide;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.sticky.StickyListener;
import app.sticky.StickyMode;

/**
 * Stand-in for the draggable-view helper library (served by no registry here), under the name the
 * callers use. Set the view (x), the animated flag (w), the sticky mode (y) and the
 * listener (z), then e() makes the view draggable inside its parent: a drag moves it, kept within
 * the parent's bounds, and tells z; a touch that stays within the touch slop is a click, one held
 * past the long-press timeout a long click. d() stops dragging; g(x, y) places the view.
 */
public final class DraggableView {
    /** The dragged view. */
    public View x;
    /** The library's "animated" option; this stand-in always moves the view at once. */
    public boolean w;
    /** How the view settles after a drag. */
    public StickyMode y = StickyMode.NON_STICKY;
    /** Told about moves and long presses; may be null. */
    public StickyListener z;

    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    private boolean dragging;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (x != null && !dragging) {
                longPressed = true;
                x.performLongClick();
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    offsetX = v.getX() - downRawX;
                    offsetY = v.getY() - downRawY;
                    dragging = false;
                    longPressed = false;
                    v.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > slop) {
                        dragging = true;
                        v.removeCallbacks(longPress);
                    }
                    if (dragging && !longPressed) {
                        moveTo(v, event.getRawX() + offsetX, event.getRawY() + offsetY);
                        if (z != null) z.onPositionChanged(v);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.removeCallbacks(longPress);
                    if (!dragging && !longPressed) v.performClick();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.removeCallbacks(longPress);
                    return true;
                default:
                    return false;
            }
        }
    };

    /** Makes the view draggable (calling it again keeps a single touch handler). */
    public void e() {
        if (x != null) x.setOnTouchListener(touchListener);
    }

    /** Stops dragging; clicks set on the view work as before. */
    public void d() {
        if (x != null) {
            x.removeCallbacks(longPress);
            x.setOnTouchListener(null);
        }
    }

    /** Places the view at (left, top) in its parent's coordinates. */
    public void g(float left, float top) {
        if (x == null) return;
        x.setX(left);
        x.setY(top);
    }

    private static void moveTo(View v, float left, float top) {
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            float maxX = Math.max(0, parent.getWidth() - v.getWidth());
            float maxY = Math.max(0, parent.getHeight() - v.getHeight());
            left = Math.max(0, Math.min(left, maxX));
            top = Math.max(0, Math.min(top, maxY));
        }
        v.setX(left);
        v.setY(top);
    }
}
