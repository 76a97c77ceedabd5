package com.solvafen.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1920
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4608
import net.minecraft.class_5819
import net.minecraft.class_776

/**
 * Client-only: Fabric strips this class outside the client environment, so server-side code must
 * not reference it.
 */
@Environment(EnvType.CLIENT)
class TestRenderer {

    /**
     * Renders the model of the given block state through the block model renderer.
     */
    fun test(
        dispatcher: class_776,
        level: class_1920,
        state: class_2680,
        pos: class_2338,
        poseStack: class_4587,
        buffer: class_4588,
        random: class_5819
    ) {
        val modelRenderer = dispatcher.method_3350()
        // The model is resolved from state on every call; nothing is kept between calls.
        val bakedModel = dispatcher.method_3349(state)
        
        // No culling, fixed seed, default overlay
        modelRenderer.method_3374(level, bakedModel, state, pos, poseStack, buffer, false, random, 42L, class_4608.field_21444)
    }
}
