/*
 * Reads one long flag. ib_2.x.a() is cast to hb_2 and then kb_2, and the Long from kb_2.d is
 * returned boxed as an Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.hb_2;
import com.google.android.gms.internal.measurement.ib_2;
import com.google.android.gms.internal.measurement.kb_2;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier {

    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object getValue() {
        List flags = FlagConstants.ALL_FLAGS;
        // Null check on the flag holder before reading the value.
        ((kb_2) (hb_2) ib_2.x.a()).getClass();
        // A null value throws NullPointerException when unboxed.
        return ((Long) kb_2.d.a()).longValue();
    }
}
