package androidx.emoji2.text;

import app.interstitial.InterstitialManager;

/**
 * The app's interstitial reload task (merged into this package by the build): kind 1 runs
 * InterstitialManager.loadInterstitial().
 */
public final class InterstitialReloadTask implements Runnable {
    public final int kind;

    public InterstitialReloadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            InterstitialManager.loadInterstitial();
        }
    }
}
