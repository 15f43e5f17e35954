// Stand-in for the ads SDK's AdRequest.Builder (callers also name it app.base.AdCallback,
// app.base.AdRequestConfig, app.base.v0_2, app.base.RequestBuilder, adrequest.AdRequestBuilder,
// l5.c2_2). The int some callers pass is the merged build's kind number; it is ignored.
package base;

public final class AdCallback {
    public AdCallback() {
    }

    public AdCallback(int unusedKind) {
    }

    public AdCallback addTestDevice(String deviceId) {
        return this;
    }
}
