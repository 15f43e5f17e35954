package app.edge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blend.CategoryItem;

/**
 * Tap on a home grid tile: hands the tile's category id to the screen that owns the adapter.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryColorAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public CategoryClickListener(CategoryColorAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CategoryItem item = (CategoryItem) ((java.util.List) this.adapter.items).get(this.holder.getAdapterPosition());
        ((listeners.CategoryClickListener) this.adapter.context).onCategoryClick(item.id);
    }
}
