package app.voice.permission;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the SDK's dialogs: a plain Dialog in the SDK's dialog theme.
 */
public class BaseDialog extends Dialog {

    /**
     * The theme id is passed unchanged to Dialog.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
