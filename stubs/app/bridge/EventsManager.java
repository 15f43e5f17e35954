// Stand-in declaration for unreached library code (analytics measurement's event manager, used by the measurement parts of CallbackRouter, AdStatusTask and ResultFetchTask); not a working implementation.
package app.bridge;

import android.os.Bundle;

import time.Clock;

public class EventsManager {
    public AppHost appHost;

    public Clock getClock() {
        throw new UnsupportedOperationException();
    }

    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long time) {
        throw new UnsupportedOperationException();
    }

    public void setConsent(Bundle consent, int source, long time) {
        throw new UnsupportedOperationException();
    }

    public DiagnosticsLogger getLogger() {
        throw new UnsupportedOperationException();
    }

    public ConfigStore getConfigStore() {
        throw new UnsupportedOperationException();
    }

    public AppInfo getAppInfo() {
        throw new UnsupportedOperationException();
    }

    public MeasurementPreferences getPreferences() {
        throw new UnsupportedOperationException();
    }

    public TaskScheduler getScheduler() {
        throw new UnsupportedOperationException();
    }
}
