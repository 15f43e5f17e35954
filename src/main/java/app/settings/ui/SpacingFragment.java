/*
 * Shows an increase button and a decrease button. Each gets a StepClickListener that carries the
 * "id" argument and its direction: type 0 for increase and type 1 for decrease.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import name.wallpaper.live.edgelighting.R;

public class SpacingFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.spacing_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        AppCompatButton increase = v.findViewById(R.id.increase);
        AppCompatButton decrease = v.findViewById(R.id.decrease);
        // Missing arguments or a missing key give id 0, which StepClickListener handles like any
        // id other than 15.
        int id = getArguments() != null ? getArguments().getInt("id", 0) : 0;
        increase.setOnClickListener(new StepClickListener(this, increase, id, 0));
        decrease.setOnClickListener(new StepClickListener(this, decrease, id, 1));
    }

}
