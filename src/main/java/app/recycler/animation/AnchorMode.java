package app.recycler.animation;

/**
 * Enum of three anchor modes, Y, X and CENTER; no behaviour is attached here.
 */
public enum AnchorMode {
        Y,
        X,
        CENTER
}
