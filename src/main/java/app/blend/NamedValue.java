/*
 * Immutable pair of a String name and an int value.
 */
package app.blend;

public final class NamedValue {
    public final int value;
    public final String name;

    public NamedValue(String name, int value) {
        this.value = value;
        this.name = name;
    }
}
