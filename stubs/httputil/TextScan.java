// Stand-in declaration for unreached library code (an HTTP client's delimiter search, used by InterstitialManager.encodedPathAndQuery); not a working implementation.
package httputil;

public final class TextScan {
    public static int delimiterOffset(int start, int end, String input, String delimiters) {
        throw new UnsupportedOperationException();
    }
}
