package app.ui;

import listeners.OnInitializationCompleteListener;

/**
 * Adds nothing to OnInitializationCompleteListener and overrides no methods.
 */
public final class EmptyAdListener implements OnInitializationCompleteListener {
    public EmptyAdListener() {
    }
}
