// Stand-in declaration for unreached library code (analytics measurement's session data); not a working implementation.
package app.bridge;

public class SessionInfo {
}
