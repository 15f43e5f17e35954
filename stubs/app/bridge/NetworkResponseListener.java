// Stand-in declaration for unreached library code (analytics measurement's network callback, one of CallbackRouter's merged interfaces); not a working implementation.
package app.bridge;

import java.util.Map;

public interface NetworkResponseListener {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
