// Stand-in for Play services' Task, as the remote-config and messaging stand-ins return it: it is
// already complete when handed out, so a listener added to it hears the result at once.
package tasks;

import android.app.Activity;

public final class Task {
    private final boolean successful;
    private final Object result;

    public Task(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Task addOnCompleteListener(Activity activity, CompletionListener listener) {
        listener.onComplete(this);
        return this;
    }
}
