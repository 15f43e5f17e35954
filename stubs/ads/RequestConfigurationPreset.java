// Stand-in for the ads SDK's RequestConfiguration.PublisherPrivacyPersonalizationState.
package ads;

public enum RequestConfigurationPreset {
    DEFAULT
}
