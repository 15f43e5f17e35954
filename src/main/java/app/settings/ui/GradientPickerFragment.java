/*
 * Shows AppSettings.gradientColorPairs in a horizontal GradientAdapter and opens
 * GradientMakerActivity for a result whenever the adapter reports a pick. The result is delivered
 * to ResultRewardCallback, created with option 21 and this fragment. The launcher lives as long as
 * the fragment instance and is unregistered in onDestroy.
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

import com.google.android.gms.internal.measurement.ResultRewardCallback;

import name.wallpaper.live.edgelighting.GradientMakerActivity;
import name.wallpaper.live.edgelighting.R;

import app.ui.AppSettings;
import app.edge.ui.GradientAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.GradientPickListener;

public class GradientPickerFragment extends Fragment implements GradientPickListener {

    public final ActivityResultLauncher<Intent> pickerLauncher;

    public GradientPickerFragment() {
        super();
        // Registration has to happen before the fragment is created, which is why it is done in
        // the constructor rather than in a view callback.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRewardCallback(21, this));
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
        // The adapter receives the shared AppSettings.gradientColorPairs list directly, not a
        // copy.
        recyclerView.setAdapter(new GradientAdapter(AppSettings.gradientColorPairs, getContext(), this));
    }

    @Override
    public final void onGradientPicked(int index) {
        // index is not used; every pick launches the same screen.
        Intent intent = new Intent(getContext(), GradientMakerActivity.class);
        pickerLauncher.launch(intent);
    }
}
