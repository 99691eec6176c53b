package app.voice.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** Indents the view by px from its start, e.g. to line it up with the text after a "2. ". */
    public static void applyOffset(View view, int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(px);
        params.leftMargin = px;
        view.setLayoutParams(params);
    }

    /** Sets the space above the view, between it and the one before it, to px. */
    public static void adjustSpacing(View view, int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = px;
        view.setLayoutParams(params);
    }

    /** Marks a step badge as reached; its background's level tells the position of the step. */
    public static void updateViewState(View view, int position) {
        view.setSelected(true);
        Drawable background = view.getBackground();
        if (background != null) {
            background.setLevel(position);
        }
    }
}
