/*
 * Deferred task that refreshes indicator views for a DialogController: kind 0 passes the
 * controller's scrollView to updateIndicators, and any other kind passes its listView. The
 * controller's view is read when run() executes, not when the task is built.
 */
package app.base;

import android.view.View;

public final class PostedViewAction implements Runnable {
    public final int kind;
    public final DialogController owner;
    public final View firstView;
    public final View secondView;

    public PostedViewAction(DialogController owner, View firstView, View secondView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DialogController.updateIndicators(this.owner.scrollView, this.firstView, this.secondView);
                return;
            }

            default: {
                DialogController.updateIndicators(this.owner.listView, this.firstView, this.secondView);
            }
        }
    }
}
