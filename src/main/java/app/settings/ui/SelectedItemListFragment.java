/*
 * Shows the entries of WallpaperUtils.blendModes in a horizontal BlendModeAdapter and passes along
 * the index of the one to mark as selected, taken from the fragment's arguments.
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

import app.utils.WallpaperUtils;
import app.edge.ui.BlendModeAdapter;

public class SelectedItemListFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_height_50, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Unlike the sibling lists, this one builds the layout manager from getContext() rather than getActivity().
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // -1 stands for no selection. It is kept both when there are no arguments and when the
        // "selected" key is absent.
        int selected = -1;
        if (getArguments() != null) {
            selected = getArguments().getInt("selected", -1);
        }

        // The index is passed on as it stands. No range check against blendModes is done here.
        recyclerView.setAdapter(new BlendModeAdapter(selected, getContext(), WallpaperUtils.blendModes));
    }
}
