package app.main.core.event;

/** The video page's reward was tapped: open the red packet. */
public class VideoRewardClickEvent {
}
