// Stand-in declaration for unreached library code (an analytics-measurement flag registry read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class gc {
    public static MeasurementFlag x;
}
