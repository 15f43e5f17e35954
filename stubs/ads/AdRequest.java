// Stand-in for the ads SDK's AdRequest. It carries nothing: there is no ad server.
package ads;

import base.AdRequestBuilder;

public final class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }
}
