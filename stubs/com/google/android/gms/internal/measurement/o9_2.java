// Stand-in declaration for unreached library code (analytics-measurement flags read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class o9_2 implements l9_2 {
    public static MeasurementFlag I;
    public static MeasurementFlag v;
}
