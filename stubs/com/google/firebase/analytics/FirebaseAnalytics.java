// Stand-in for Firebase Analytics: with no analytics server, each event goes to the log.
// logEvent(name) = logEvent(name, null); b() (collection set-up) does nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + (params != null ? " " + params : ""));
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void b() {
    }
}
