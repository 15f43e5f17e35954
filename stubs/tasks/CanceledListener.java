// Stand-in declaration for unreached library code (Play services' OnCanceledListener, which only CallbackRouter's Tasks.await latch implements); not a working implementation.
package tasks;

public interface CanceledListener {
    void onCanceled();
}
