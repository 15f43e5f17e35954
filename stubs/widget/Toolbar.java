// Stand-in declaration for unreached library code (AppCompat Toolbar internals, used only by
// ViewClickListener kind 1, which nothing constructs).
package widget;

public final class Toolbar {
    public ExpandedMenuHolder expandedMenuPresenter;
}
