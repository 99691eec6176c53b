package app.core.ads.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.main.core.helper.util.AppLog;

/** The host app's analytics: events are logged and kept for the session. */
public final class AnalyticsHost {
    private AnalyticsHost() {
    }

    public static final class AnalyticsTracker {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

        /** "page/element/action/scene/label[/extra...]" of each tracked event, oldest first. */
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public static AnalyticsTracker getInstance() {
            return INSTANCE;
        }

        public void track(String page, String element, String action, int scene, String label, String... extras) {
            StringBuilder event = new StringBuilder(page).append('/').append(element).append('/').append(action)
                    .append('/').append(scene).append('/').append(label);
            for (String extra : extras) event.append('/').append(extra);
            events.add(event.toString());
            AppLog.d("Analytics", event.toString());
        }
    }
}
