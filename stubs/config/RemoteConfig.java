// Stand-in for Firebase Remote Config. There is no server: the values are the in-app defaults
// AppSettings reads from res/xml/remote_config_defaults.xml and hands to setDefaults, and
// fetchAndActivate completes at once without changing them. isEnabled = getBoolean.
package config;

import java.util.HashMap;
import java.util.Map;

import tasks.Task;

public final class RemoteConfig {
    private static RemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private RemoteConfig() {
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(Map<String, ?> values) {
        defaults.clear();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Completes at once; with no server, no new values are activated (result false). */
    public Task fetchAndActivate() {
        return new Task(true, Boolean.FALSE);
    }

    private synchronized String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("t") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
