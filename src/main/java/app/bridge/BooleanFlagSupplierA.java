/*
 * Reads one boolean flag. nc.x.a() is cast to qc and then pc, and the Boolean from pc.a is
 * returned as an Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.nc;
import com.google.android.gms.internal.measurement.pc;
import com.google.android.gms.internal.measurement.qc;

import java.util.List;

public final class BooleanFlagSupplierA implements FlagSupplier {

    public static final BooleanFlagSupplierA INSTANCE = new BooleanFlagSupplierA();

    @Override
    public final Object getValue() {
        List flags = FlagConstants.ALL_FLAGS;
        // Null check on the flag holder before reading the value.
        ((pc) (qc) nc.x.a()).getClass();
        // A null value throws NullPointerException when unboxed.
        return ((Boolean) pc.a.a()).booleanValue();
    }
}
