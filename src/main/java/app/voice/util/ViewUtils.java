package app.voice.util;

import android.content.Context;
import android.graphics.Outline;
import android.text.Html;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * View helpers of the SDK's pages (members as their callers use them).
 */
public class ViewUtils {
    /** The server's tip markup (HTML, e.g. coloured spans) as styled text. */
    public static CharSequence getStyledText(Context context, String text) {
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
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
