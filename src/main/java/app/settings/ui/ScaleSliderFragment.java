/*
 * Shows a slider from 0 to 400 that starts at the "value" argument and reports changes through
 * SeekBarListener with mode 4.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import name.wallpaper.live.edgelighting.R;

import widgets.SeekBarListener;

public class ScaleSliderFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sldier_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        AppCompatSeekBar slider = v.findViewById(R.id.slider);
        // Max is set before progress because setProgress clamps to the current max. With the
        // default max of 100, a value of 300 would land at 100.
        slider.setMax(400
        );
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast truncates, so 52.9 gives 52. A missing key gives 52, and with no arguments
            // at all the slider keeps its layout progress.
            slider.setProgress((int) bundle.getFloat("value", 52));
        }
        slider.setOnSeekBarChangeListener(
                new SeekBarListener(4, this
                ));
    }
}
