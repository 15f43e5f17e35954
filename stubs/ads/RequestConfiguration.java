// Stand-in for the ads SDK's RequestConfiguration (child/under-age tags, max rating, test devices);
// with no ad server it carries nothing.
package ads;

import java.util.List;

public final class RequestConfiguration {
    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating,
            List<String> testDeviceIds, RequestConfigurationPreset preset) {
    }
}
