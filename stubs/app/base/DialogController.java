// Stand-in declaration for unreached library code (AppCompat's AlertController, merged into app.base); not a working implementation.
package app.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogController {
    // Members read by PostedViewAction.
    public View scrollView;
    public View listView;

    public static void updateIndicators(View content, View top, View bottom) {
    }

    // Members read by ViewClickListener kind 0.
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public Object dialog;
}
