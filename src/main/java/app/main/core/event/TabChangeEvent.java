package app.main.core.event;

/** The main screen switched from tab oldIndex to tab index. */
public class TabChangeEvent {
    public final int index;
    public final int oldIndex;

    /**
     * Both are tab positions; the new one comes first.
     */
    public TabChangeEvent(int index, int oldIndex) {
        this.index = index;
        this.oldIndex = oldIndex;
    }
}
