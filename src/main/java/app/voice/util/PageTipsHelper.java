package app.voice.util;

import android.widget.TextView;

import java.util.Map;

/** Shows the page tip of a key ("tip_waiting", "tip_verify", ...) from the server's tips; a key it lacks leaves the text. */
public class PageTipsHelper {
    public static void showTips(TextView view, Map<String, String> tips, String key) {
        // A null map or a missing key leaves the current text; an empty string still replaces it.
        String text = tips == null ? null : tips.get(key);
        if (text != null) {
            view.setText(ViewUtils.formatText(view.getContext(), text));
        }
    }
}
