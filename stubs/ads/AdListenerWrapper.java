// Stand-in for the ads SDK's AdRequest (callers also name it adrequest.AdRequest, ads.AdRequest,
// e5.e_2, l5.d2_2, adsmanager.ManagedAdRequest). It carries nothing: there is no ad server.
package ads;

import base.AdCallback;

public final class AdListenerWrapper {
    public AdListenerWrapper(AdCallback builder) {
    }
}
