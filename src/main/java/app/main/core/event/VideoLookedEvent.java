package app.main.core.event;

/** A reward video of the video page was watched. */
public class VideoLookedEvent {
    public final String ecpm;

    /**
     * ecpm stays a string, as ConfigStore.saveEcpm keeps it.
     */
    public VideoLookedEvent(String ecpm) {
        this.ecpm = ecpm;
    }
}
