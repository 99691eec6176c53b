package app.voice.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The soft keyboard: shows it for an input, and reports its height (0 when hidden) as the window's layout changes. */
public class KeyboardUtils {

    public interface OnKeyboardHeightListener {
        void onHeight(int height);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first, as the input method shows only for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void addKeyboardHeightListener(Activity activity, OnKeyboardHeightListener listener) {
        View decor = activity.getWindow().getDecorView();
        // An array so the lambda can update it. Starting at -1 makes the first layout report, even
        // a height of 0.
        int[] last = {-1};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            // What the window loses at its bottom is the keyboard.
            int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
            // Reports only changes, not every layout pass.
            if (height != last[0]) {
                last[0] = height;
                listener.onHeight(height);
            }
        });
    }
}
