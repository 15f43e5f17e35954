// Stand-in declaration for unreached library code (merged into TemplateWallDao); not a working implementation.
package t4;

import java.util.Map;

public final class h_2 {
    public h_2(String transportName, Integer code, l_2 payload, Long eventMillis, Long uptimeMillis, Map autoMetadata) {
    }
}
