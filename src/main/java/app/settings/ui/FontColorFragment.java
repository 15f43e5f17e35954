/*
 * Shows the colors of the font_solid_colors array as a horizontal list, with ColorPickerAdapter
 * building the items and 1 passed as its first argument.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.edge.ui.ColorPickerAdapter;

import name.wallpaper.live.edgelighting.R;

public class FontColorFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_height_50, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so the first array color sits at the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Without a context the list has a layout manager but no adapter, so it stays empty.
        if (getContext() == null)
            return;
        final int[] fontColors = getContext().getResources().getIntArray(R.array.font_solid_colors);
        recyclerView.setAdapter(new ColorPickerAdapter(1, getContext(), fontColors));
    }

}
