// Stand-in declaration for unreached library code (a future implementation's AbstractFuture, whose AtomicHelper methods InterstitialManager declares: a waiter node); not a working implementation.
package futures;

public class WaiterNode {
}
