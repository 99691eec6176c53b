package app.voice.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** The dialog's confirm: asks for RECORD_AUDIO with request code 1 (the red packet page handles the result). */
public class MicPermissionListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public MicPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The prompt closes before the system request. The activity's result handler must check
        // request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }
}
