/*
 * Exposes one shared FlagSupplier that null-checks its flag holder through getClass and returns
 * the stored Long unboxed as a primitive long.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.l9_2;
import com.google.android.gms.internal.measurement.m9_2;
import com.google.android.gms.internal.measurement.o9_2;

import java.util.List;

public final class LongFlagProvider implements FlagSupplier {
  public static final LongFlagProvider INSTANCE;
  
  static {
    INSTANCE = new LongFlagProvider();
  }
  
  @Override
  public final Object getValue() {
    List flags = FlagConstants.ALL_FLAGS;
    ((o9_2) (l9_2) m9_2.x.a()).getClass();
    return ((Long) o9_2.v.a()).longValue();
  }
}
