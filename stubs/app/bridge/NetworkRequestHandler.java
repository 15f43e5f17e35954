// Stand-in declaration for unreached library code (analytics measurement's network request handler); not a working implementation.
package app.bridge;

import java.util.Map;

public class NetworkRequestHandler {
    public void handleResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        throw new UnsupportedOperationException();
    }
}
