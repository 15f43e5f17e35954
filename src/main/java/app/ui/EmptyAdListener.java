package app.ui;

import listeners.AdListener;

/**
 * Adds nothing to AdListener and overrides no methods.
 */
public final class EmptyAdListener implements AdListener {
    public EmptyAdListener() {
    }
}
