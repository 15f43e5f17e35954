// Stand-in declaration for unreached library code (analytics measurement's stored preferences); not a working implementation.
package app.bridge;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public class MeasurementPreferences {
    public final AtomicReference<Bundle> defaultEventParameters = new AtomicReference<>();
}
