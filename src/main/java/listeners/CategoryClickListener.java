package listeners;

/**
 * A screen that reacts to a tap on one of its list entries (home category id, language row).
 */
public interface CategoryClickListener {
    void onCategoryClick(int id);
}
