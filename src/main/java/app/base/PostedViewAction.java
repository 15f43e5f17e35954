package app.base;

import android.view.View;

/**
 * Kind 0 updates owner's scrollView and any other kind updates its listView. Both views are passed
 * through unchanged.
 */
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
        int kind = this.kind;
        View secondView = this.secondView;
        View firstView = this.firstView;
        DialogController owner = this.owner;

        switch (kind) {
            case 0: {
                DialogController.updateIndicators(owner.scrollView, firstView, secondView);
                return;
            }

            default: {
                DialogController.updateIndicators(owner.listView, firstView, secondView);
            }
        }
    }
}
