package app.edge.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.settings.ui.TemplatesFragment;

/**
 * FragmentStateAdapter for a ViewPager2.
 * Creates TemplatesFragment instances for each page with position-specific data.
 */
public final class EdgePagerAdapter extends FragmentStateAdapter {

    /**
     * Must not exceed positions.length, or createFragment throws ArrayIndexOutOfBoundsException.
     */
    public final int count;

    /**
     * Maps page index to template position. For example, with {3, 7}, page 1 opens template 7.
     */
    public final int[] positions;

    public EdgePagerAdapter(FragmentActivity fragmentActivity, int count, int[] positions) {
        super(fragmentActivity);
        this.count = count;
        this.positions = positions;
    }

    /**
     * Returns total number of pages (templates)
     */
    @Override
    public final int getItemCount() {
        return this.count;
    }

    /**
     * Creates TemplatesFragment for specified position with template data
     *
     * @param position Page position (0-based)
     * @return TemplatesFragment configured for the target template
     */
    @Override
    public final Fragment createFragment(int position) {
        // Map the page index to a template position
        int actualPosition = this.positions[position];

        // Create TemplatesFragment with position data
        Fragment fragment = new TemplatesFragment();
        Bundle args = new Bundle();
        // The fragment receives the mapped template position, not the page index.
        args.putInt("position", actualPosition);
        fragment.setArguments(args);

        return fragment;
    }
}
