// Stand-in declaration for unreached library code (analytics measurement's service connection); not a working implementation.
package app.bridge;

public class ServiceConnector {
    public Object A;

    public void F(ServiceInfo info, boolean reconnect, long time) {
        throw new UnsupportedOperationException();
    }

    public TaskScheduler getScheduler() {
        throw new UnsupportedOperationException();
    }
}
