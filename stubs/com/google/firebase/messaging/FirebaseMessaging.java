// Stand-in for Firebase Cloud Messaging: there is no push server, so a token request completes
// at once without a token.
package com.google.firebase.messaging;

import android.util.Log;

import tasks.Task;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task getToken() {
        Log.d("FirebaseMessaging", "no messaging server: no token");
        return new Task(false, null);
    }
}
