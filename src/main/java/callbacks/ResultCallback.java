package callbacks;

import java.io.Serializable;

/**
 * Receives the new value of a settings entry (SettingsActivity.SettingsFragment).
 */
public interface ResultCallback {
    void onResult(Serializable value);
}
