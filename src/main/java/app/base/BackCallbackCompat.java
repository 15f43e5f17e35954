/*
 * Bridges an Activity to the platform back-invocation API: the dispatcher from getBackDispatcher
 * is passed as an Object to the register and unregister helpers, which cast it back. Registration
 * wraps a BackPressDelegate in a new OnBackInvokedCallback at overlay priority and returns that
 * wrapper, which is the handle unregistration needs.
 */
package app.base;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity act) {
        return act.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object disp, BackPressDelegate cb) {
        Objects.requireNonNull(cb);
        OnBackInvokedCallback adapter = cb::onBackPressed;
        ((OnBackInvokedDispatcher) disp).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, adapter);
        return adapter;
    }

    public static void unregisterBackCallback(Object disp, Object cb) {
        OnBackInvokedCallback handle = (OnBackInvokedCallback) cb;
        OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) disp;
        dispatcher.unregisterOnBackInvokedCallback(handle);
    }
}
