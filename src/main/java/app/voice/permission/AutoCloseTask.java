package app.voice.permission;

import android.view.View;

/**
 * Timeout action that reveals the close button and swaps the button to the jump caption.
 */
public class AutoCloseTask extends MultipleRewardDialog.TimeoutTask {
    public final MultipleRewardDialog dialog;

    public AutoCloseTask(MultipleRewardDialog dialog) {
        // TimeoutTask is an inner class, so it needs the dialog as enclosing instance
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onExpire() {
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog.confirmButton.setText(dialog.formatText(dialog.jumpButtonText, dialog.progress));
    }
}
