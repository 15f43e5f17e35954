// Stand-in declaration for unreached library code (analytics-measurement flags read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public final class kb_2 implements hb_2 {
    public static MeasurementFlag d;
}
