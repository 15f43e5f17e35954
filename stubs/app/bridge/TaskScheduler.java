// Stand-in declaration for unreached library code (analytics measurement's worker); not a working implementation.
package app.bridge;

/**
 * Every method here throws UnsupportedOperationException, so any call into this scheduler fails at
 * once.
 */
public class TaskScheduler {
    public void q() {
        throw new UnsupportedOperationException();
    }

    public void x() {
        throw new UnsupportedOperationException();
    }

    public void A(Runnable task) {
        throw new UnsupportedOperationException();
    }

    public void verifyThread() {
        throw new UnsupportedOperationException();
    }

    public void verifyInitialized() {
        throw new UnsupportedOperationException();
    }

    public SessionInfo buildSessionInfo(boolean remote) {
        throw new UnsupportedOperationException();
    }

    public void post(Runnable task) {
        throw new UnsupportedOperationException();
    }
}
