/*
 * Tracks one span of a StaggeredGridLayoutManager: its child views in a list, plus cached start
 * and end lines. Integer.MIN_VALUE means a line is unknown. The OrDefault getters then recompute
 * it from the first or last view through the manager's primaryOrientation, or return the caller's
 * fallback when the span is empty. The visibility and focus searches walk the list forward or
 * backward according to reverseLayout.
 */
package app.ui;

import android.view.View;

import recycler.StaggeredGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

import recycler.LayoutManagerBase;
import recycler.SpanLayoutParams;

public final class StaggeredSpanHelper {
    public int startLine;
    public int endLine;
    /**
     * Must hold an ArrayList of View; every method casts it.
     */
    public Serializable views;
    /**
     * Must be a StaggeredGridLayoutManager; every method casts it.
     */
    public Object layoutManager;
    public int spanCount;
    public int spanIndex;

    /**
     * Needs a non-empty list: get(size - 1) on an empty one throws IndexOutOfBoundsException,
     * which is why getEndLineOrDefault checks size first.
     */
    public final void updateEndLine() {
        ArrayList views = (ArrayList) this.views;
        View endView = (View) views.get(views.size() - 1);
        SpanLayoutParams layoutParams = (SpanLayoutParams) endView.getLayoutParams();
        this.endLine = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getDecoratedEnd(endView);
        // Throws NullPointerException if the view has no layout params; the cast above throws if
        // they are of the wrong type.
        layoutParams.getClass();
    }

    public final void updateStartLine() {
        ArrayList views = (ArrayList) this.views;
        View startView = (View) views.get(0);
        SpanLayoutParams layoutParams = (SpanLayoutParams) startView.getLayoutParams();
        this.startLine = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getDecoratedStart(startView);
        layoutParams.getClass();
    }

    public final void clearViews() {
        ((ArrayList) this.views).clear();
        // Both lines go back to unknown, so the next OrDefault call recomputes them or returns the
        // fallback.
        this.startLine = Integer.MIN_VALUE;
        this.endLine = Integer.MIN_VALUE;
        this.spanCount = 0;
    }

    public final int findFirstVisiblePosition() {
        // With reverseLayout the first visible position is searched from the end of the list.
        return ((StaggeredGridLayoutManager) this.layoutManager).reverseLayout ? this.findVisiblePosition(((ArrayList) this.views).size() - 1, -1) : this.findVisiblePosition(0, ((ArrayList) this.views).size());
    }

    public final int findLastVisiblePosition() {
        return ((StaggeredGridLayoutManager) this.layoutManager).reverseLayout ? this.findVisiblePosition(0, ((ArrayList) this.views).size()) : this.findVisiblePosition(((ArrayList) this.views).size() - 1, -1);
    }

    /**
     * start is inclusive and end exclusive, and the step follows the direction:
     * findVisiblePosition(4, -1) visits 4, 3, 2, 1, 0.
     */
    public final int findVisiblePosition(int start, int end) {
        int startBound = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getStartAfterPadding();
        int endBound = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getEndAfterPadding();
        int step = end > start ? 1 : -1;

        // With bounds 0 and 1000, a child at 950 to 1100 matches, while one at 100 to 300 (fully
        // inside) or 1100 to 1300 (outside) does not.
        for (int i = start; i != end; i += step) {
            ArrayList views = (ArrayList) this.views;
            View child = (View) views.get(i);
            int childStart = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getDecoratedStart(child);
            int childEnd = ((StaggeredGridLayoutManager) this.layoutManager).primaryOrientation.getDecoratedEnd(child);
            // visible, but reaching past one of the bounds
            if (childStart <= endBound && childEnd >= startBound
                    && (childStart < startBound || childEnd > endBound)) {
                return LayoutManagerBase.getPosition(child);
            }
        }

        // Returned when no child qualifies, including for an empty list.
        return -1;
    }

    public final int getEndLineOrDefault(int fallback) {
        if (this.endLine != Integer.MIN_VALUE) {
            return this.endLine;
        } else if (((ArrayList) this.views).size() == 0) {
            return fallback;
        } else {
            this.updateEndLine();
            return this.endLine;
        }
    }

    /**
     * Returns the farthest focusable view in an unbroken run next to below. Direction -1 scans
     * from the list start, and any other value scans from the end. The scan stops at the first
     * child that fails, so the result is null if the very first one fails. Example: positions 3,
     * 4, 5, 6, all focusable, below 6, no reverse, direction -1: children 3, 4 and 5 pass, 6
     * fails, and 5 is returned.
     */
    public final View findFocusableView(int below, int direction) {
        View result = null;
        if (direction == -1) {
            int count = ((ArrayList) this.views).size();

            for (int index = 0; index < count; ++index) {
                View child = (View) ((ArrayList) this.views).get(index);
                // Without reverseLayout only positions before below count; with it, only positions
                // after below count.
                if ((!((StaggeredGridLayoutManager) this.layoutManager).reverseLayout || LayoutManagerBase.getPosition(child) > below)
                        && (((StaggeredGridLayoutManager) this.layoutManager).reverseLayout || LayoutManagerBase.getPosition(child) < below)
                        && child.hasFocusable()) {
                    result = child;
                } else {
                    break;
                }
            }
        } else {
            for (int index = ((ArrayList) this.views).size() - 1; index >= 0; --index) {
                View child = (View) ((ArrayList) this.views).get(index);
                if ((!((StaggeredGridLayoutManager) this.layoutManager).reverseLayout || LayoutManagerBase.getPosition(child) < below)
                        && (((StaggeredGridLayoutManager) this.layoutManager).reverseLayout || LayoutManagerBase.getPosition(child) > below)
                        && child.hasFocusable()) {
                    result = child;
                } else {
                    break;
                }
            }
        }

        return result;
    }

    public final int getStartLineOrDefault(int fallback) {
        if (this.startLine != Integer.MIN_VALUE) {
            return this.startLine;
        } else if (((ArrayList) this.views).size() == 0) {
            return fallback;
        } else {
            this.updateStartLine();
            return this.startLine;
        }
    }
}
