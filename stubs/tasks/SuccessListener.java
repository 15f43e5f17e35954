// Stand-in declaration for unreached library code (Play services' OnSuccessListener, which only CallbackRouter's Tasks.await latch implements); not a working implementation.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
