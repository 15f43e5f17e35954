// Stand-in declaration for unreached library code (an AppCompat back-callback lambda the build named u_2); not a working implementation.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class u_2 implements OnBackInvokedCallback {
    public u_2(int kind, Object target) {
    }

    @Override
    public void onBackInvoked() {
    }
}
