// Stand-in for the ads SDK's OnInitializationCompleteListener (MobileAds.a reports to it).
package listeners;

public interface OnInitializationCompleteListener {
    default void onInitializationComplete() {
    }
}
