package app.voice.permission;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with one confirm action, told to onConfirmListener.
 */
public class SimpleDialogBase extends BaseDialog {

    /**
     * Set by the caller; this class only holds it.
     */
    public DialogInterface.OnClickListener onConfirmListener;

    public SimpleDialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }
}
