// Stand-in declaration for unreached library code (an AppCompat back-callback lambda); not a working implementation.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public BackInvokedAdapter(int kind, Object target) {
    }

    @Override
    public void onBackInvoked() {
    }
}
