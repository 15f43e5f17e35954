// Stand-in declaration for unreached library code (an analytics-measurement flag registry read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class wa_2 {
    public static MeasurementFlag x;
}
