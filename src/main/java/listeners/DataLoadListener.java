package listeners;

/**
 * Told by a list screen's adapter when its last item was removed.
 */
public interface DataLoadListener {
    void onListEmpty();
}
