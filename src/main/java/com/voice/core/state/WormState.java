package com.voice.core.state;

/** A thin worm frame: a worm whose thickness (size) shrinks while it moves. */
public class WormState extends ScaleState {
    /**
     * size runs across the axis, apart from the start–end length.
     */
    public int size;
}
