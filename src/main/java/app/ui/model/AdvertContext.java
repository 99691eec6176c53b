package app.ui.model;

/**
 * The page indicator's settings and state: sizes in pixels, colours, the page count, the selected page and the page
 * the selection moves from, the orientation, and the animation type that picks the painter of the moving selection.
 */
public class AdvertContext {

    /** How the selection moves from one page to another. */
    public enum AnimationType { NONE, WORM, THIN_WORM }

    public int radius = 6;
    public int padding = 8;
    public int strokeWidth;
    public int selectedColor = 0xFFFFFFFF;
    /**
     * White at alpha 0x33, about 20% opaque.
     */
    public int unselectedColor = 0x33FFFFFF;
    public int count = 3;
    public int selectedPosition;
    public int lastSelectedPosition;
    /**
     * In milliseconds, as ValueAnimator takes it.
     */
    public long animationDuration = 350;
    public Orientation orientation = Orientation.HORIZONTAL;
    public AnimationType animationType = AnimationType.NONE;

    public Orientation getOrientation() {
        return orientation;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** The centre of a page's dot along the indicator's axis. */
    public int centerOf(int position) {
        // Dots step by 2 * radius + padding. With radius 6 and padding 8, page 0 is at 6 and page
        // 2 is at 46.
        return radius + position * (2 * radius + padding);
    }
}
