/*
 * Shows a horizontal row of gradients from AppSettings and opens GradientMakerActivity for a
 * result whenever the adapter reports a pick. The result goes to AdCallbackRouter, created with
 * option 18 and this fragment. The "activity" argument chooses the data: 1 shows only
 * gradientColorSets, while any other value, or no arguments, shows gradientColorPairs followed by
 * gradientColorSets in one list.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.AdCallbackRouter;

import java.util.ArrayList;

import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.R;

import app.ui.AppSettings;
import app.edge.ui.GradientListAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.GradientPickListener;

public class GradientListFragment extends Fragment implements GradientPickListener {

    /**
     * Created once per fragment instance and unregistered in onDestroy.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher;

    public GradientListFragment() {
        super();
        // AndroidX requires registerForActivityResult before the fragment is created, so
        // registering here in the constructor meets that rule. Calling it later, for example in
        // onViewCreated, throws.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AdCallbackRouter(18, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_height_50, container, false);
    }

    @Override
    public final void onDestroy() {
        // Called on the launcher before mCalled is set.
        pickerLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        GradientListAdapter adapter;
        // A missing "activity" key reads as 0, so the combined list is also the default.
        if (getArguments() == null || getArguments().getInt("activity", 0) != 1) {

            // A new raw list receives the pairs and then the sets, so adding to it does not change
            // either AppSettings list.
            ArrayList combined = new ArrayList<>();
            combined.addAll(AppSettings.gradientColorPairs);
            combined.addAll(AppSettings.gradientColorSets);

            adapter = new GradientListAdapter(combined, getContext(), this);
        } else {
            // Here the adapter gets the AppSettings.gradientColorSets list itself, not a copy.
            adapter = new GradientListAdapter(AppSettings.gradientColorSets, getContext(), this);
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onGradientPicked(int position) {
        // position is not read; every pick opens the same maker screen.
        Intent intent = new Intent(getContext(), GradientMakerActivity.class);
        pickerLauncher.launch(intent);
    }
}
