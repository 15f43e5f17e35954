/*
 * Shows a horizontal row of the colours from the font_solid_colors integer-array resource and
 * hands them to ColorPickerAdapter with 0 as its first argument.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import name.wallpaper.live.edgelighting.R;

import app.edge.ui.ColorPickerAdapter;

public class ColorListFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_height_50, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The layout manager is set before the null check, so the list is still usable, just
        // empty, when getContext() is null.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (getContext() == null) return;
        // The array is read again on each view creation, so the row follows the resource's order
        // and length. An empty array gives an empty row.
        int[] colors = getContext().getResources().getIntArray(R.array.font_solid_colors);
        recyclerView.setAdapter(new ColorPickerAdapter(0, getContext(), colors));
    }
}
