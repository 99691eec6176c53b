package com.voice.core.state;

import app.reading.listener.AdTracker;

/** A worm frame: the moving selection spans from start to end along the indicator's axis. */
public class ScaleState implements AdTracker {
    /**
     * Both are positions on the indicator's axis, and the worm's length is end − start.
     */
    public int start;
    public int end;
}
