/*
 * Two layout orientations: horizontal and vertical.
 */
package app.ui.model;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
    ;
}
