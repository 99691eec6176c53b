/*
 * Wraps one AdvertTracker, which is built at construction from the advert context and an event
 * callback and exposed through the public tracker field.
 */
package presenter;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;
import app.voice.core.tracker.AdvertTracker;
import app.voice.core.tracker.EventReporter;

public class AdvertTrackerHolder {
    public AdvertTracker tracker;

    public AdvertTrackerHolder(@NonNull AdvertContext advertContext, @NonNull EventReporter.EventCallback callback) {
        tracker = new AdvertTracker(advertContext, callback);
    }

}
