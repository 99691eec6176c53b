/*
 * Builds a non-cancelable two-button prompt from one layout and finds its title, tip and button
 * views when it is constructed. For the microphone request, callers set confirmListener and
 * cancelListener before the first show, and onCreate wires them to the buttons. create instead
 * fills in the live-room error texts, wires retry to onCallback and wires quit to closing the ad.
 */
package app.voice.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.voice.util.AdCloseHelper;
import app.voice.util.ClickListener;

/**
 * A prompt with a title, a tip and two buttons: asks for the microphone (confirm and cancel listeners), and
 * {@link #create} makes the live room's play-error prompt (retry or quit).
 */
public class MicPermissionDialog extends Dialog {

    public interface Callback {
        void onRetryClick(MicPermissionDialog dialog);
    }

    /**
     * Called by the retry button of a dialog made by create; when it is null, retry does nothing.
     */
    public Callback onCallback;
    public TextView titleText;
    public TextView tipText;
    public TextView confirmText;
    public TextView cancelText;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;

    public MicPermissionDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_prompt);
        // Not cancelable, so back presses and taps outside the dialog do not close it.
        setCancelable(false);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        tipText = findViewById(R.id.xlx_voice_tv_tip);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        cancelText = findViewById(R.id.xlx_voice_tv_cancel);
    }

    public static MicPermissionDialog create(Context context) {
        MicPermissionDialog dialog = new MicPermissionDialog(context);
        dialog.titleText.setText(R.string.xlx_voice_live_error_title);
        dialog.tipText.setText(R.string.xlx_voice_live_error_tip);
        dialog.confirmText.setText(R.string.xlx_voice_live_retry);
        dialog.cancelText.setText(R.string.xlx_voice_live_quit);
        dialog.confirmText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(android.view.View v) {
                // Retry does not dismiss the dialog; the callback receives the dialog and decides
                // what to do.
                if (dialog.onCallback != null) {
                    dialog.onCallback.onRetryClick(dialog);
                }
            }
        });
        dialog.cancelText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(android.view.View v) {
                dialog.dismiss();
                AdCloseHelper.InstanceHolder.instance.closeAd();
            }
        });
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so listeners set after that are ignored. A non-null
        // listener here replaces any click handler that create set, and it receives
        // BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
        if (confirmListener != null) {
            confirmText.setOnClickListener(v -> confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE));
        }
        if (cancelListener != null) {
            cancelText.setOnClickListener(v -> cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE));
        }
    }
}
