// Stand-in declaration for unreached library code (analytics measurement's event interceptor, one of CallbackRouter's merged interfaces); not a working implementation.
package app.bridge;

import android.os.Bundle;

public interface EventInterceptor {
    void onEvent(String origin, String name, Bundle params);
}
