// Stand-in declaration for unreached library code (RecyclerView.LayoutManager.getPosition read by app/ui/StaggeredSpanHelper).
package recycler;

import android.view.View;

public class LayoutManagerBase {
    public static int getPosition(View view) { return -1; }
}
