// Stand-in declaration for unreached library code (StaggeredGridLayoutManager internals read by app/ui/StaggeredSpanHelper).
package recycler;

import android.view.View;

public class StaggeredGridLayoutManager {
    public boolean w;
    public Orientation r;

    public static class Orientation {
        public int b(View view) { return 0; }
        public int d(View view) { return 0; }
        public int e() { return 0; }
        public int f() { return 0; }
    }
}
