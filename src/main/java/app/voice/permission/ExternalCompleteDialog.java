/*
 * Shows a non-cancelable completion dialog whose confirm button dismisses it and then reports a
 * click with the value 1 to onConfirmListener; setTipsSecond can schedule that same click
 * automatically, and setType only records the landing type.
 */
package app.voice.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.voice.util.ClickListener;

@SuppressLint("DefaultLocale")
public class ExternalCompleteDialog extends SimpleDialogBase {

    public TextView confirmButton;
    /** Which landing's task was completed (3: a live). */
    public int type;

    public ExternalCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.xlx_voice_dialog_multiple_reward_external_complete);

        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so the listener runs after the dialog has been
                // closed.
                dismiss();
                if(onConfirmListener != null){
                    onConfirmListener.onClick(ExternalCompleteDialog.this, 1);
                }
            }
        });
    }

    /** The tip stays for this many seconds once shown, then confirms itself; 0 waits for the user. */
    public void setTipsSecond(int tipsSecond) {
        if (tipsSecond > 0) {
            // The delayed click runs the same handler as a tap, the isShowing check skips it if
            // the dialog was dismissed earlier, and any value not above zero posts nothing.
            // Example: 3 posts the click 3000 ms later.
            confirmButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        confirmButton.performClick();
                    }
                }
            }, tipsSecond * 1000L);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
