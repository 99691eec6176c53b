/*
 * A dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.voice.permission;

import android.content.DialogInterface;

/** The dialog's cancel: closes it. */
public class MicPermissionDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
