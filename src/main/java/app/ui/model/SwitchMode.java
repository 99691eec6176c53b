/*
 * Three switch settings: on, off and automatic.
 */
package app.ui.model;

public enum SwitchMode {

    On,

    Off,

    Auto
}
