package app.base;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity act) {
        return act.getOnBackInvokedDispatcher();
    }

    /**
     * Fails fast on a null cb. The returned adapter is the handle needed to unregister it later,
     * and disp must be an OnBackInvokedDispatcher.
     */
    public static OnBackInvokedCallback registerBackCallback(Object disp, BackPressDelegate cb) {
        Objects.requireNonNull(cb);
        androidx.activity.BackInvokedAdapter adapter = new androidx.activity.BackInvokedAdapter(1, cb);
        androidx.activity.BackInvokedOutlines.registerOnBackInvokedCallback((OnBackInvokedDispatcher) disp, adapter);
        return adapter;
    }

    /**
     * disp must be the dispatcher the callback was registered on.
     */
    public static void unregisterBackCallback(Object disp, Object cb) {
        OnBackInvokedCallback handle;
        OnBackInvokedDispatcher bd;
        handle = androidx.activity.BackInvokedOutlines.asOnBackInvokedCallback(cb);
        bd = (OnBackInvokedDispatcher) disp;
        bd.unregisterOnBackInvokedCallback(handle);
    }
}
