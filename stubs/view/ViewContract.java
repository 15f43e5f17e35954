// Stand-in declaration for unreached library code (an interface widget.base.BaseConstraintLayout implements; no members are called); not a working implementation.
package view;

public interface ViewContract {
}
