/*
 * Lists font files from two folders under the app's external files directory as a horizontal row:
 * "main fonts", filtered by mode 0, and "user fonts", filtered by mode 1. Full paths are collected
 * with the main folder first, and the index of the path given in the "path" argument goes to
 * FontAdapter as the selection, or -1.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import name.wallpaper.live.edgelighting.R;

import app.edge.ui.FontAdapter;

public class FontListFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_height_50, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        ArrayList<String> filePaths = new ArrayList<>();
        // With no activity attached, the row keeps its layout manager but gets no adapter.
        if (getActivity() == null) return;

        // Both folder names contain a space and are joined with '/' to the external files path.
        String path = getActivity().getExternalFilesDir(null).getPath() + "/main fonts";
        File mainFonts = new File(path);
        path = getActivity().getExternalFilesDir(null).getPath() + "/user fonts";
        File userFonts = new File(path);

        // list() returns null when a folder is missing or unreadable, and the null checks below
        // turn that into no entries. The fragment is passed as pattern, which modes 0 and 1 do not
        // read.
        String[] mainFontNames = mainFonts.list(new FontFileFilter(0, this));
        String[] userFontNames = userFonts.list(new FontFileFilter(1, this));

        // Main fonts are added first, so user fonts start at index mainFontNames.length. File.list
        // gives no guaranteed order within a folder.
        if (mainFontNames != null) for (String name : mainFontNames) {
            String fontPath = mainFonts.getPath() + "/" + name;
            filePaths.add(fontPath);
        }
        if (userFontNames != null) for (String name : userFontNames) {
            String userFontPath = userFonts.getPath() + "/" + name;
            filePaths.add(userFontPath);
        }

        String selectedPath;
        int selectedIndex = -1;
        if (getArguments() != null) {
            selectedPath = getArguments().getString("path");
            // The match is on the exact full path. For example, with two main fonts found, the
            // path of the first user font gives index 2. A path that is no longer on disk leaves
            // -1.
            if (selectedPath != null && !selectedPath.isEmpty() && filePaths.contains(selectedPath))
                selectedIndex = filePaths.indexOf(selectedPath);
        }
        recyclerView.setAdapter(new FontAdapter(selectedIndex, getContext(), filePaths));
    }
}
