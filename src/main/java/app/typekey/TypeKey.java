/*
 * Wraps a reflective Type in its Gson-canonical form, so that equal types compare and hash alike
 * however they were built. The raw class and the hash are computed once in the constructor.
 */
package app.typekey;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeKey {
    public final Type type;
    public final int hash;
    public final Class<?> rawType;

    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        this.type = GsonTypes.canonicalize(type);
        this.rawType = GsonTypes.getRawType(this.type);
        // The hash is cached from the canonical type, which keeps it consistent with the
        // GsonTypes.equals check in equals.
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        return (object instanceof TypeKey) && (GsonTypes.equals(this.type, ((TypeKey) object).type));
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(this.type);
    }
}
