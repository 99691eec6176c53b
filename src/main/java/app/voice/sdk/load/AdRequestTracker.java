package app.voice.sdk.load;

/** Held by AdLoader; it keeps no state of its own. */
public class AdRequestTracker {
}
