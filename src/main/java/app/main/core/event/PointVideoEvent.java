package app.main.core.event;

/** The floating task ball of the video page was claimed. */
public class PointVideoEvent {
}
