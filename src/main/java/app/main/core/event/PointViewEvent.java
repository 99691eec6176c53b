package app.main.core.event;

/** The floating task ball is full: claim its reward. */
public class PointViewEvent {
    private final int pointType;

    public PointViewEvent(int pointType) {
        this.pointType = pointType;
    }

    public int getPointType() {
        return pointType;
    }
}
