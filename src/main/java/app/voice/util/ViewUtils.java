package app.voice.util;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.text.HtmlCompat;

/**
 * View helpers of the SDK's pages (members as their callers use them).
 */
public class ViewUtils {
    /** The server's tip markup (HTML: colours, bold) as styled text; null gives "". */
    public static CharSequence formatText(Context context, String text) {
        return text == null ? "" : HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** Clips the view to a rectangle with round corners of the radius in pixels. */
    public static void setCornerRadius(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
