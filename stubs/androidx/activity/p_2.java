// Stand-in declaration for unreached library code (AppCompat's API-33 outlines the build named p_2); not a working implementation.
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class p_2 {
    public static void h(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
    }

    public static OnBackInvokedCallback b(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
