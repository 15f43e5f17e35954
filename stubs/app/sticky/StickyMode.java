// Stand-in for the draggable-view helper library (DraggableView), which no registry here serves.
package app.sticky;

/**
 * Part of the draggable-view stand-in (see com.bumptech.glide.DraggableView; the library is
 * served by no registry here): how a dragged view settles. The callers only use NON_STICKY,
 * where the view stays where it is dropped.
 */
public enum StickyMode {
    NON_STICKY
}
