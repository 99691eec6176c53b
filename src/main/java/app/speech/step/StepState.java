/*
 * One per chain run, shared by all its nodes: the cancel flag and free-form extras.
 */
package app.speech.step;

import java.util.HashMap;
import java.util.Map;

public class StepState {
    public boolean cancelled;
    public final Map<String, Object> extras = new HashMap<>();
}
