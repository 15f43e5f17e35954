// Stand-in for the Play in-app review API (com.google.android.play:review, ReviewManager), which
// no registry here serves. There is no Play Store: a review request completes at once without
// showing anything, and the completion runs on the main thread as the real flow's listener does.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ReviewManager {
    public final Context context;

    public ReviewManager(Context context) {
        this.context = context;
    }

    /** Requests and launches the review flow for the activity; onComplete runs when it ends. */
    public void requestReview(Activity activity, Runnable onComplete) {
        new Handler(Looper.getMainLooper()).post(onComplete);
    }
}
