package com.solvafen.client;

/**
 * One static value shared by every render mixin; any value above zero turns the watch pose on.
 */
public class WatchAnimationState {
    /**
     * Animation progress from 0.0 to 1.0.
     * 0 means arm is at rest.
     * 1 means arm is fully raised to face.
     */
    public static float progress = 0.0f;
}
