// Stand-in declaration for unreached library code (an HTTP client's URL type, read by InterstitialManager.encodedPathAndQuery); not a working implementation.
package http;

public class WebAddress {
    public String scheme;
    public String url;

    public String encodedQuery() {
        throw new UnsupportedOperationException();
    }
}
