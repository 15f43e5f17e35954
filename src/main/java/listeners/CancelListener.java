/*
 * Cancelling a template reward dialog removes the runnable still queued on its screen's handler,
 * so that step does not run once the dialog is gone; the kind given at construction decides how
 * owner is cast.
 */
package listeners;

import android.content.DialogInterface;

import app.settings.ui.TemplatesFragment;
import name.wallpaper.live.edgelighting.Templates;
import name.wallpaper.live.edgelighting.Templates2;

/**
 * Cancel listener of the template reward dialogs: stops the pending ad-status poll of the screen
 * that showed the dialog (2 Templates, 3 Templates2, 4 TemplatesFragment).
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    /**
     * Kinds 2 and 3 cast owner to Templates and Templates2; any other value falls to the default
     * branch, so owner must match its kind or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public CancelListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 2: {
                Templates templates = (Templates) owner;
                // A handler or runnable that is still null means nothing was queued, so the cancel
                // does nothing.
                if (templates.handler != null && templates.rewardRunnable != null) {
                    templates.handler.removeCallbacks(templates.rewardRunnable);
                }
                break;
            }
            case 3: {
                Templates2 templates2 = (Templates2) owner;
                if (templates2.handler != null && templates2.countdownTask != null) {
                    templates2.handler.removeCallbacks(templates2.countdownTask);
                }
                break;
            }
            // Covers kind 4 and every other unlisted kind alike.
            default: {
                TemplatesFragment fragment = (TemplatesFragment) owner;
                if (fragment.handler != null && fragment.refreshTask != null) {
                    fragment.handler.removeCallbacks(fragment.refreshTask);
                }
                break;
            }
        }
    }
}
