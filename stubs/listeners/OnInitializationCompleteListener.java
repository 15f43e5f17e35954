// Stand-in for the ads SDK's OnInitializationCompleteListener (MobileAds.initialize reports to it).
package listeners;

public interface OnInitializationCompleteListener {
    default void onInitializationComplete() {
    }
}
