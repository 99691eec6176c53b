package app.voice.util;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.core.text.HtmlCompat;

/**
 * View helpers of the SDK's pages (members as their callers use them).
 */
public class ViewUtils {
    /** The server's tip markup (HTML: colours, bold) as styled text; null gives "". */
    public static CharSequence formatText(Context context, String text) {
        // Legacy mode puts block tags on separate paragraphs.
        return text == null ? "" : HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** Clips the view to a rectangle with round corners of the radius in pixels. */
    public static void setCornerRadius(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Uses the view's current size, so the clip follows its bounds.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows and does not clip.
        view.setClipToOutline(true);
    }

    /** Indents the view by px from its start, e.g. to line it up with the text after a "2. ". */
    public static void applyOffset(View view, int px) {
        // Throws unless the view's layout params are margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Sets both the start and the left margin, so the indent holds whichever one the parent
        // reads.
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
        // Selected is set here and never cleared.
        view.setSelected(true);
        Drawable background = view.getBackground();
        if (background != null) {
            // The level matters only to a drawable that reacts to levels; other drawables ignore
            // it.
            background.setLevel(position);
        }
    }
}
