/*
 * Reads one boolean flag. wa_2.x.a() is cast to va_2 and then ya_2, and the Boolean from ya_2.a is
 * returned as an Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.va_2;
import com.google.android.gms.internal.measurement.wa_2;
import com.google.android.gms.internal.measurement.ya_2;

import java.util.List;

public final class BooleanFlagSupplierC implements FlagSupplier {

    public static final BooleanFlagSupplierC INSTANCE = new BooleanFlagSupplierC();

    @Override
    public final Object getValue() {
        List flags = FlagConstants.ALL_FLAGS;
        // Null check on the flag holder before reading the value.
        ((ya_2) (va_2) wa_2.x.a()).getClass();
        // A null value throws NullPointerException when unboxed.
        return ((Boolean) ya_2.a.a()).booleanValue();
    }
}
