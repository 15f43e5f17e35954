/*
 * Three constants, HomeScreen, LockScreen and Both, with no fields or methods.
 */
package app.blend;

public enum ScreenTarget {
    HomeScreen,
    LockScreen,
    Both
}
