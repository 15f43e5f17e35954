// Stand-in for the ads SDK's AdRequest. It carries nothing: there is no ad server.
package ads;

import base.AdCallback;

public final class AdRequest {
    public AdRequest(AdCallback builder) {
    }
}
