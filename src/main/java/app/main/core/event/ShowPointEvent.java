package app.main.core.event;

/** Show (or take down) the floating task ball over a page of a scene (1 steps, 2 tasks, 3 withdraw). */
public class ShowPointEvent {
    private final boolean show;
    private final int type;
    private final String sceneKey;

    /**
     * show false takes the ball down.
     */
    public ShowPointEvent(boolean show, int type, String sceneKey) {
        this.show = show;
        this.type = type;
        this.sceneKey = sceneKey;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public String getSceneKey() {
        return sceneKey;
    }
}
