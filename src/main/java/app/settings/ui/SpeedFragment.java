/*
 * Offers three animation speeds, fast, medium and slow, mapped to 1000, 3000 and 6000, and keeps
 * one of them highlighted. selectSpeed is the single path for both the initial value and clicks.
 * It dispatches the value under key 21 to the hosting context, then restyles all three views. The
 * view fields are assigned in onViewCreated before any call to selectSpeed, which relies on them
 * being set.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import name.wallpaper.live.edgelighting.R;

import callbacks.ActivityCallback;
import androidx.core.content.res.ResourcesCompat;

public class SpeedFragment extends Fragment {

    /**
     * Assigned in onViewCreated. selectSpeed uses all three, so it must not run before the view
     * exists.
     */
    public TextView fastView, mediumView, slowView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_anim_speed, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        fastView = view.findViewById(R.id.fast);
        mediumView = view.findViewById(R.id.medium);
        slowView = view.findViewById(R.id.slow);

        // Runs only with arguments. Without them, nothing is dispatched and no view is styled
        // until the first click, so the layout's own styling shows.
        if (getArguments() != null) {
            // A missing "selected" key falls back to 3000, which highlights medium. A stored value
            // such as 2000 matches no case, so it highlights nothing and dispatches nothing.
            selectSpeed(getArguments().getInt("selected", 3000));
        }

        fastView.setOnClickListener(new SpeedClickListener(this, 0));
        mediumView.setOnClickListener(new SpeedClickListener(this, 1));
        slowView.setOnClickListener(new SpeedClickListener(this, 2));
    }

    /**
     * Stores the speed as setting 21 on the ActivityCallback, then marks one view selected and the
     * other two unselected. Any value other than 1000, 3000 or 6000 changes nothing. It does
     * nothing if getContext() is null.
     */
    public final void selectSpeed(int speed) {
        if (getContext() == null) return;
        switch (speed) {
            // The context, not the activity, is cast to ActivityCallback, so getContext() must
            // implement it or the cast throws. The value is dispatched before any restyling.
            case 1000:
                ((ActivityCallback) getContext()).dispatch(21, 1000);
                // Each branch sets the text colour and background of all three views, so the
                // previous highlight is cleared without being tracked.
                fastView.setTextColor(getContext().getResources().getColor(R.color.selectedTextColor));
                fastView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.selected_item_gradient, null));
                slowView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                mediumView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                mediumView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                slowView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                break;
            case 3000:
                ((ActivityCallback) getContext()).dispatch(21, 3000);
                mediumView.setTextColor(getContext().getResources().getColor(R.color.selectedTextColor));
                mediumView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.selected_item_gradient, null));
                fastView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                slowView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                fastView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                slowView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                break;
            case 6000:
                ((ActivityCallback) getContext()).dispatch(21, 6000);
                slowView.setTextColor(getContext().getResources().getColor(R.color.selectedTextColor));
                slowView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.selected_item_gradient, null));
                fastView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                mediumView.setTextColor(getContext().getResources().getColor(R.color.nonSelectedTextColor));
                mediumView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                fastView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.non_selected_item, null));
                break;
        }
    }
}
