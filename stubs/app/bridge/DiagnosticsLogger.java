// Stand-in declaration for unreached library code (analytics measurement's logger and its channels); not a working implementation.
package app.bridge;

public class DiagnosticsLogger {
    public LogChannel info;
    public LogChannel debug;
    public LogChannel verbose;
    public LogChannel error;
    public LogChannel serviceError;
    public LogChannel unexpectedError;
    public LogChannel warning;
    public LogChannel serviceWarning;
    public LogChannel unexpectedWarning;
    public LogChannel G;
}
