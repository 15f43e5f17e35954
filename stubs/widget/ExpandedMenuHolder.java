// Stand-in declaration for unreached library code (AppCompat Toolbar's expanded-menu presenter,
// used only by ViewClickListener kind 1, which nothing constructs).
package widget;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class ExpandedMenuHolder {
    public MenuItemImpl currentItem;
}
