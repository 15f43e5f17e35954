// Stand-in for the draggable-view helper library (DraggableView), which no registry here serves.
package app.sticky;

import android.view.View;

/**
 * Part of the draggable-view stand-in (see com.bumptech.glide.DraggableView; the library is
 * served by no registry here): told when a drag has moved the view and when the view is
 * long-pressed.
 */
public interface StickyListener {
    void onPositionChanged(View view);

    void onLongPress(View view);
}
