// Stand-in declaration for unreached library code (analytics measurement's queued service call); not a working implementation.
package runnables;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import app.bridge.SessionInfo;
import app.bridge.TaskScheduler;

public final class QueuedCall implements Runnable {
    public QueuedCall(TaskScheduler scheduler, AtomicReference result, SessionInfo session, Bundle params, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
