// Stand-in declaration for unreached library code (Play services' OnFailureListener, which only CallbackRouter's Tasks.await latch implements); not a working implementation.
package tasks;

public interface FailureListener {
    void onFailure(Exception error);
}
