// Stand-in declaration for unreached library code (a merged comparator used only by
// WallpaperJobCompat.buildSortComparator, which nothing calls).
package bridge;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator<Object> {
    public static final SortKeyComparator INSTANCE = new SortKeyComparator();

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object first, Object second) {
        return ((Comparable<Object>) first).compareTo(second);
    }
}
