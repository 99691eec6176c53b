package app.voice.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The debug chooser of the advert type to request; item i asks for type i + 1.
 */
public class PopupDialog {
    public final Context context;
    public DialogInterface.OnClickListener itemClickListener;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public void show() {
        String[] types = new String[15];
        for (int i = 0; i < types.length; i++) {
            types[i] = "advertType " + (i + 1);
        }
        // The item listener gets the 0-based index as which, so the type is which + 1, from 1 to
        // 15.
        new AlertDialog.Builder(context).setItems(types, itemClickListener).show();
    }
}
