package app.voice.core.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.util.EmojiKeyboardPanel;

/** A touch on the input hides the emoji panel, keeping its room for the keyboard that opens. */
public class EditTouchListener implements View.OnTouchListener {
    private final EmojiKeyboardPanel panel;

    public EditTouchListener(EmojiKeyboardPanel panel) {
        this.panel = panel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts once per tap, on release, and only while the panel is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && panel.panelView.isShown()) {
            panel.hidePanel(true);
        }
        // Returning false leaves the touch to the input, so it still takes focus and opens the
        // keyboard.
        return false;
    }
}
