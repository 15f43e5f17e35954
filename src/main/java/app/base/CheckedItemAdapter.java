/*
 * Array-backed list adapter that puts each item's text into android.R.id.text1 of the given row
 * layout. While binding a row, it marks that row checked in the ListView when the controller's
 * checkedItems flag for its position is set.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import android.widget.ListView;

public final class CheckedItemAdapter extends ArrayAdapter {

    public final DialogParams controller;
    public final ListView listView;

    public CheckedItemAdapter(DialogParams controller,
               Context context,
               int resource,
               CharSequence[] items,
               ListView listView) {
        super(
                context,
                resource,
                android.R.id.text1,
                items);
        this.controller = controller;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // A null array skips this step. Rows are only ever set checked here, never cleared, so
        // unchecking is left to the ListView's own state.
        if (this.controller.checkedItems != null && this.controller.checkedItems[position])
            this.listView.setItemChecked(position, true);

        return view;
    }

}
