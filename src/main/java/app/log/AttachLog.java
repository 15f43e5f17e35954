package app.log;

import android.util.Log;

/**
 * Debug log of the generator grid's attach checks: the message with the adapter position.
 */
public final class AttachLog {
    private AttachLog() {
    }

    public static void debug(String message, int position, String tag) {
        Log.d(tag, message + position);
    }
}
