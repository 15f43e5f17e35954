// Stand-in declaration for unreached library code (an analytics-measurement feature flag, read by the flag suppliers in app.bridge); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlag {
    public Object a() {
        throw new UnsupportedOperationException();
    }
}
