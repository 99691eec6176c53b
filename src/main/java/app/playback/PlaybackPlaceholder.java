/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.playback;

public class PlaybackPlaceholder {

}
