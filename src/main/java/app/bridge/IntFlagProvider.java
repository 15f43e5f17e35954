/*
 * Exposes one shared FlagSupplier that reads a Long flag and narrows it with an int cast. The high
 * bits are dropped, so 4294967297L becomes 1.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.l9_2;
import com.google.android.gms.internal.measurement.m9_2;
import com.google.android.gms.internal.measurement.o9_2;

import java.util.List;

public final class IntFlagProvider implements FlagSupplier {
  public static final IntFlagProvider INSTANCE;
  
  static {
    INSTANCE = new IntFlagProvider();
  }
  
  @Override
  public final Object getValue() {
    List flags = FlagConstants.ALL_FLAGS;
    ((o9_2) (l9_2) m9_2.x.a()).getClass();
    return (int) ((Long) o9_2.I.a()).longValue();
  }
}
