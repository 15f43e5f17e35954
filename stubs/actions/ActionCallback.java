// Stand-in for the ads SDK's OnUserEarnedRewardListener.
package actions;

public interface ActionCallback {
    void onRewardEarned();
}
