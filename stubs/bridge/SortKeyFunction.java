// Stand-in declaration for unreached library code (a merged sort-key selector used only by
// WallpaperJobCompat.buildSortComparator, which nothing calls).
package bridge;

import java.util.function.Function;

public final class SortKeyFunction implements Function<Object, Object> {
    public static final SortKeyFunction INSTANCE = new SortKeyFunction();

    @Override
    public Object apply(Object value) {
        return value;
    }
}
