/*
 * Reads one boolean flag. vb.x.a() is cast to yb and then xb, and the Boolean from xb.a is
 * returned as an Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.vb;
import com.google.android.gms.internal.measurement.xb;
import com.google.android.gms.internal.measurement.yb;

import java.util.List;

public final class BooleanFlagSupplierB implements FlagSupplier {

    public static final BooleanFlagSupplierB INSTANCE = new BooleanFlagSupplierB();

    @Override
    public final Object getValue() {
        List flags = FlagConstants.ALL_FLAGS;
        // Null check on the flag holder before reading the value.
        ((xb) (yb) vb.x.a()).getClass();
        // A null value throws NullPointerException when unboxed.
        return ((Boolean) xb.a.a()).booleanValue();
    }
}
