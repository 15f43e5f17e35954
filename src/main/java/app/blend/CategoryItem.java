package app.blend;

/**
 * Immutable home-screen category: its title, icon drawable and the id onCategoryClick switches on.
 */
public final class CategoryItem {
    public final String text;
    public final int icon;
    public final int id;

    public CategoryItem(String text, int icon, int id) {
        this.text = text;
        this.icon = icon;
        this.id = id;
    }
}
