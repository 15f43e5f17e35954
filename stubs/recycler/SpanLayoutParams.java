// Stand-in declaration for unreached library code (StaggeredGridLayoutManager.LayoutParams read by app/ui/StaggeredSpanHelper).
package recycler;

public interface SpanLayoutParams {
}
