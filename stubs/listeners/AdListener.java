// Stand-in for the ads SDK's OnInitializationCompleteListener (MobileAds.a reports to it).
package listeners;

public interface AdListener {
    default void onInitializationComplete() {
    }
}
