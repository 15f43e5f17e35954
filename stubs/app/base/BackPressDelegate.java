// Stand-in declaration for unreached library code (AppCompatDelegateImpl, merged into app.base); not a working implementation.
package app.base;

public interface BackPressDelegate {
    void onBackPressed();
}
