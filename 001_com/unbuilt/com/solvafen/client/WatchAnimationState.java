package com.solvafen.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Shared state for the right-arm watch pose.
 */
@Environment(EnvType.CLIENT)
public class WatchAnimationState {
    /** 0.0 = resting, 1.0 = fully raised to face camera. */
    public static float progress = 0.0f;
}
