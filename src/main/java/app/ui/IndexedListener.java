package app.ui;

import app.views.ListenerHost;

/**
 * Pairs a ListenerHost with the index it was created for.
 */
public final class IndexedListener implements m4.b_2 {
    public final int index;
    public final ListenerHost listener;

    public IndexedListener(ListenerHost listener, int index) {
        this.index = index;
        this.listener = listener;
    }
}
