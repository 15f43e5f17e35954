// Stand-in declaration for unreached library code (analytics measurement's clock); not a working implementation.
package time;

public interface Clock {
}
