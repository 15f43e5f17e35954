// Stand-in declaration for unreached library code (AppCompat MenuItemImpl, used only by
// ViewClickListener kind 1, which nothing constructs).
package menu;

public final class ExpandableMenuItem {
    public boolean collapseActionView() {
        return false;
    }
}
