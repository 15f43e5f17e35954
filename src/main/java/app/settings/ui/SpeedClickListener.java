/*
 * Maps clicks on the three speed views to SpeedFragment.selectSpeed: option 0 gives 1000, option 1
 * gives 3000 and any other option gives 6000.
 */
package app.settings.ui;

import android.view.View;

public final class SpeedClickListener implements View.OnClickListener {

    public final int option;
    public final SpeedFragment speedFragment;

    public SpeedClickListener(SpeedFragment speedFragment, int option) {
        this.option = option;
        this.speedFragment = speedFragment;
    }

    @Override
    public final void onClick(View v) {
        // Every option other than 0 or 1, including the 2 given to the slow view, falls through to
        // 6000.
        switch (option) {
            case 0:
                speedFragment.selectSpeed(1000);
                break;
            case 1:
                speedFragment.selectSpeed(3000);
                break;

            default:
                speedFragment.selectSpeed(6000);
                break;
        }
    }
}
