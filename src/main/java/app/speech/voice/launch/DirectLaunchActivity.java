package app.speech.voice.launch;

/**
 * Marks a screen that is opened with the 3D flip of app.reading.animation.DirectLaunchHelper and plays its reverse
 * side itself.
 */
public interface DirectLaunchActivity {
}
