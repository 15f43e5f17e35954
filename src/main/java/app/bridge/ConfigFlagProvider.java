/*
 * Exposes one shared FlagSupplier whose getValue checks that its flag holder exists (getClass
 * throws on null) and returns the stored Boolean as a primitive boolean.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.r9_2;
import com.google.android.gms.internal.measurement.s9_2;
import com.google.android.gms.internal.measurement.u9_2;

import java.util.List;

public final class ConfigFlagProvider implements FlagSupplier {
  public static final ConfigFlagProvider INSTANCE;
  
  static {
    INSTANCE = new ConfigFlagProvider();
  }
  
  @Override
  public final Object getValue() {
    List flags = FlagConstants.ALL_FLAGS;
    ((u9_2) (r9_2) s9_2.x.a()).getClass();
    return ((Boolean) u9_2.a.a()).booleanValue();
  }
}
