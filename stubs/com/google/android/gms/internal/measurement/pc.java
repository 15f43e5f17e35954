// Stand-in declaration for unreached library code (analytics-measurement flags read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class pc implements qc {
    public static MeasurementFlag a;
}
