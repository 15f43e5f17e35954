/*
 * Exposes one shared FlagSupplier whose getValue returns a boolean flag. The getClass call fails
 * fast with NullPointerException if the fetched holder is null, and the stored Boolean is then
 * unboxed.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.fc;
import com.google.android.gms.internal.measurement.gc;
import com.google.android.gms.internal.measurement.ic;

import java.util.List;

public final class BooleanFlagProvider implements FlagSupplier {
  public static final BooleanFlagProvider INSTANCE;
  
  static {
    INSTANCE = new BooleanFlagProvider();
  }
  
  @Override
  public final Object getValue() {
    List flags = FlagConstants.ALL_FLAGS;
    ((ic) (fc) gc.x.a()).getClass();
    return ((Boolean) ic.a.a()).booleanValue();
  }
}
