/*
 * Holds a field name plus a map of properties keyed by class, with equality and hashing over both
 * parts so that instances can act as map or set keys. of() makes a descriptor with no properties,
 * and builder() returns a FieldBuilder for the given name.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

import app.bridge.FieldBuilder;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Every descriptor made here shares the unmodifiable empty map, so two of them are equal
     * exactly when their names match.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static FieldBuilder builder(String name) {
        return new FieldBuilder(name, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) obj;
        // Map equality compares entries, so equal names with equal map contents match even when
        // the map classes differ.
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the property values are printed, not their class keys.
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }
}
