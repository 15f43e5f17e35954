// Stand-in for the ads SDK's AdError: why a full-screen ad could not be shown.
package adstatus;

public final class AdFailure {
    public final int code;
    public final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
