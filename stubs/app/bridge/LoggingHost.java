// Stand-in declaration for unreached library code (analytics measurement's logger owner); not a working implementation.
package app.bridge;

public interface LoggingHost {
    DiagnosticsLogger getLogger();
}
