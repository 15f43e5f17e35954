/*
 * Shows a seek bar from 0 to 100 and passes its changes to a SeekBarListener bound to this
 * fragment. The optional float argument "value" sets the start position as a fraction scaled by
 * 100.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;

import name.wallpaper.live.edgelighting.R;

import widgets.SeekBarListener;

public class SliderFragment extends androidx.fragment.app.Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sldier_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) rootView.findViewById(R.id.slider);
        appCompatSeekBar.setMax(100);
        if (getArguments() != null) {
            // A missing "value" key defaults to 1.0, which gives 100. The cast truncates, so 0.555
            // gives 55. Without any arguments the bar keeps its default progress.
            appCompatSeekBar.setProgress((int) (getArguments().getFloat("value", 1.0f) * 100.0f));
        }
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBarListener(2, this));
    }
}
