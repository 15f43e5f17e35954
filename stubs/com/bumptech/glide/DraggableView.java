// Stand-in for the draggable-view helper library (DraggableView), which no registry here serves.
package com.bumptech.glide;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.sticky.StickyListener;
import app.sticky.StickyMode;

/**
 * Stand-in for the draggable-view helper library (served by no registry here). Set the view, the
 * animated flag, the sticky mode and the listener, then enableDrag() makes the view draggable
 * inside its parent: a drag moves it, kept within the parent's bounds, and tells the listener; a
 * touch that stays within the touch slop is a click, one held past the long-press timeout a long
 * click. disableDrag() stops dragging; setViewPosition(left, top) places the view.
 */
public final class DraggableView {
    /** The dragged view. */
    public View view;
    /** The library's "animated" option; this stand-in always moves the view at once. */
    public boolean animated;
    /** How the view settles after a drag. */
    public StickyMode stickyMode = StickyMode.NON_STICKY;
    /** Told about moves and long presses; may be null. */
    public StickyListener listener;

    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    private boolean dragging;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (view != null && !dragging) {
                longPressed = true;
                view.performLongClick();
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
                        if (listener != null) listener.onPositionChanged(v);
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
    public void enableDrag() {
        if (view != null) view.setOnTouchListener(touchListener);
    }

    /** Stops dragging; clicks set on the view work as before. */
    public void disableDrag() {
        if (view != null) {
            view.removeCallbacks(longPress);
            view.setOnTouchListener(null);
        }
    }

    /** Places the view at (left, top) in its parent's coordinates. */
    public void setViewPosition(float left, float top) {
        if (view == null) return;
        view.setX(left);
        view.setY(top);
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
