// Stand-in declaration for unreached library code (an analytics-measurement flag group read by app.bridge's flag suppliers); not a working implementation.
package com.google.android.gms.internal.measurement;

public interface l9_2 {
}
