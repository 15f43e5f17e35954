// Stand-in for the ads SDK's holder of a full-screen ad's content callback (RewardedAd and
// AppOpenAd callbackSlot).
package com.google.android.gms.internal.ads;

import adcallback.ContentCallback;

public final class ContentCallbackSlot {
    public ContentCallback callback;
}
