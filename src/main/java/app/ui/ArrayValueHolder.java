package app.ui;

import provider.ValueProvider;

/**
 * Pairs an index with a string array. The index is not range-checked.
 */
public final class ArrayValueHolder implements ValueProvider {
  public final int index;
  public final String[] values;

  public ArrayValueHolder(int index, String[] values) {
    this.index = index;
    this.values = values;
  }
}
