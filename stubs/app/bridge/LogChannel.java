// Stand-in declaration for unreached library code (analytics measurement's log channel); not a working implementation.
package app.bridge;

public class LogChannel {
    public void log(String message) {
        throw new UnsupportedOperationException();
    }

    public void logWithArg(Object arg, String message) {
        throw new UnsupportedOperationException();
    }

    public void logWithTwoArgs(Object arg1, Object arg2, String message) {
        throw new UnsupportedOperationException();
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        throw new UnsupportedOperationException();
    }

    public void d(String message) {
        throw new UnsupportedOperationException();
    }
}
