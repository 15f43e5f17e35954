// Stand-in for the ads SDK's LoadAdError (callers also name it ads.LoadAdError); c = the message.
package e5;

public final class j_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final int code;
    public final String c;

    public j_2(int code, String message) {
        this.code = code;
        this.c = message;
    }

    public static j_2 noFill() {
        return new j_2(ERROR_CODE_NO_FILL, "No fill.");
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + c + ")";
    }
}
