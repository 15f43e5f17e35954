// Stand-in declaration for unreached library code (analytics measurement's service descriptor); not a working implementation.
package app.bridge;

public class ServiceInfo {
}
