package app.voice.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/** Asks for the microphone: title, tip, and a confirm and a cancel button with their listeners. */
public class MicPermissionDialog extends Dialog {
    public TextView titleText;
    public TextView tipText;
    public TextView confirmText;
    public TextView cancelText;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;

    public MicPermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.xlx_voice_dialog_mic_permission);
        setCancelable(false);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        tipText = findViewById(R.id.xlx_voice_tv_tip);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        cancelText = findViewById(R.id.xlx_voice_tv_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmText.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        });
        cancelText.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        });
    }
}
