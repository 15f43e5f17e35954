package app.ui;

import android.content.DialogInterface;

// Listener that cancels the dialog it is attached to
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        dialog.cancel();
    }
}
