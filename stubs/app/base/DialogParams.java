// Stand-in declaration for unreached library code (AppCompat's AlertController.AlertParams, merged into app.base); not a working implementation.
package app.base;

public class DialogParams {
    public boolean[] checkedItems;
}
