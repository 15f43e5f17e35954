// Stand-in declaration for unreached library code (StaggeredGridLayoutManager internals read by app/ui/StaggeredSpanHelper).
package recycler;

import androidx.recyclerview.widget.OrientationHelper;

public class StaggeredGridLayoutManager {
    public boolean reverseLayout;
    public OrientationHelper primaryOrientation;
}
