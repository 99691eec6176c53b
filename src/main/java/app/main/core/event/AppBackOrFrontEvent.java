package app.main.core.event;

/** The app went to the background (back) or came to the front again. */
public class AppBackOrFrontEvent {
    private final boolean back;

    /**
     * true when the app goes to the background, false when it comes to the front.
     */
    public AppBackOrFrontEvent(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
