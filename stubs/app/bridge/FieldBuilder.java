// Stand-in declaration for unreached library code (firebase-encoders' FieldDescriptor.Builder, made by app.descriptor.FieldDescriptor); not a working implementation.
package app.bridge;

public final class FieldBuilder {
    public FieldBuilder(String name, int kind) {
        throw new UnsupportedOperationException();
    }
}
