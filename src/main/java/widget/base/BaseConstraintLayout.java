/*
 * Abstract ConstraintLayout that implements ViewContract and passes its context and attributes
 * straight to the superclass constructor.
 */
package widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.ViewContract;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewContract {

  public static final int DEFAULT_STATE = 0;

  protected BaseConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
