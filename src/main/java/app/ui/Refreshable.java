/*
 * Declares one no-argument refresh callback for implementing classes to define.
 */
package app.ui;

public interface Refreshable {
    void refresh();
}
