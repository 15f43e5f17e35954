// Stand-in for the draggable-view helper library (DraggableView), which no registry here serves.
package app.sticky;

import android.view.View;

/**
 * Part of the draggable-view stand-in (see com.bumptech.glide.DraggableView; the library is
 * served by no registry here): forwards a long click on the dragged view to the StickyListener.
 */
public final class StickyLongPressListener implements View.OnLongClickListener {
    public final StickyListener listener;

    public StickyLongPressListener(StickyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onLongPress(view);
        return true;
    }
}
