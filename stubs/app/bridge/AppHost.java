// Stand-in declaration for unreached library code (analytics measurement's app host); not a working implementation.
package app.bridge;

public class AppHost {
}
