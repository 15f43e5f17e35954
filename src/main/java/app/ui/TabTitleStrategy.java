/*
 * Supplies tab titles to a TabLayoutMediator from a fixed string array. The array needs an entry
 * for every tab position, or configuring that tab throws ArrayIndexOutOfBoundsException.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
  public final int index;
  public final String[] values;

  public TabTitleStrategy(int index, String[] values) {
    this.index = index;
    this.values = values;
  }

  /** Titles the tab at position with values[position]. */
  @Override
  public void onConfigureTab(TabLayout.Tab tab, int position) {
    tab.setText(values[position]);
  }
}
