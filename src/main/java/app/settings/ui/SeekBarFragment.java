/*
 * Shows the same slider layout with the layout's own max, starting at the "value" argument and
 * reporting changes through SeekBarListener with mode 3.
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

public class SeekBarFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sldier_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        // Any exception while the slider is wired is caught and dropped, so the view still shows.
        try {
            AppCompatSeekBar slider = v.findViewById(R.id.slider);
            // The host passes the current size as "value", so the slider opens where the text is.
            if (getArguments() != null) {
                // Defaults to the current progress, so a missing key leaves the slider where it
                // is. A value above the max is clamped to it.
                slider.setProgress((int) getArguments().getFloat("value", slider.getProgress()));
            }
            slider.setOnSeekBarChangeListener(new SeekBarListener(3, this));

        } catch (Exception ignored) {
        }
    }
}
