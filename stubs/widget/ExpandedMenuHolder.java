// Stand-in declaration for unreached library code (AppCompat Toolbar's expanded-menu presenter,
// used only by ViewClickListener kind 1, which nothing constructs).
package widget;

import menu.ExpandableMenuItem;

public final class ExpandedMenuHolder {
    public ExpandableMenuItem currentItem;
}
