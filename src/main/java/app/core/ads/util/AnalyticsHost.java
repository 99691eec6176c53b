/*
 * Holds a single AnalyticsTracker whose track joins its fields with slashes and writes the result
 * to the debug log only.
 */
package app.core.ads.util;

import app.main.core.helper.util.AppLog;

/** The host app's analytics: each event is logged as "page/element/action/scene/label[/extra...]". */
public final class AnalyticsHost {
    private AnalyticsHost() {
    }

    public static final class AnalyticsTracker {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

        public static AnalyticsTracker getInstance() {
            return INSTANCE;
        }

        public void track(String page, String element, String action, int scene, String label, String... extras) {
            StringBuilder event = new StringBuilder(page).append('/').append(element).append('/').append(action)
                    .append('/').append(scene).append('/').append(label);
            // With no extras the event ends at the label: track("home", "btn", "click", 2, "x")
            // logs home/btn/click/2/x.
            for (String extra : extras) event.append('/').append(extra);
            AppLog.d("Analytics", event.toString());
        }
    }
}
