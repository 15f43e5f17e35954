package widgets;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import callbacks.ActivityCallback;

/**
 * Reports a panel slider to the host editor, by kind: 1 border width (code 31, Integer, from
 * FontBorderFragment), 2 opacity (code 13, progress / 100 as a Float, from SliderFragment),
 * 3 and 4 text size (code 12, Float, from SeekBarFragment and ScaleSliderFragment). Nothing is sent
 * while the fragment has no activity.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Fragment owner;

    public SeekBarListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActivityCallback host = (ActivityCallback) owner.getActivity();
        if (host == null) {
            return;
        }
        switch (kind) {
            case 1:
                host.dispatch(31, progress);
                return;
            case 2:
                host.dispatch(13, progress / 100f);
                return;
            default:
                host.dispatch(12, (float) progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
