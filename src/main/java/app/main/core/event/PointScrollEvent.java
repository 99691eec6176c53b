package app.main.core.event;

/** The page under the floating task ball was scrolled. */
public class PointScrollEvent {
}
