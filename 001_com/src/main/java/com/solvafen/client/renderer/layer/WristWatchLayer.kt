/*
 * Draws a wrist watch on the player model as a render layer, but only when a watch is found in the
 * watch slot, the inventory or one of the two held-item stacks. method_4199 runs those checks in
 * order and returns early when none match. Otherwise it saves the pose, applies the parent model
 * part's transform, hands the drawing to WristWatchRenderer.renderWatchOnArm, and restores the
 * pose.
 */
package com.solvafen.client.renderer.layer

import com.solvafen.client.renderer.WristWatchRenderer
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_591
import net.minecraft.class_742

/**
 * Wrist Watch Layer
 *
 * Renders the wrist watch on the player's arm when it is in the watch slot, the inventory, or either hand.
 */
@Environment(EnvType.CLIENT)
class WristWatchLayer(
    renderer: class_3883<class_742, class_591<class_742>>
) : class_3887<class_742, class_591<class_742>>(renderer) {

    private val DIGIT_SEGMENTS = intArrayOf(63, 6, 91, 79, 102, 109, 125, 7, 127, 111)
    private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")

    override fun method_4199(
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        entity: class_742,
        limbSwing: Float,
        limbSwingAmount: Float,
        partialTick: Float,
        ageInTicks: Float,
        netHeadYaw: Float,
        headPitch: Float
    ) {
        val inventory = entity.method_31548()
        // The safe cast yields null for entities that don't implement WatchAccess, so
        // hasWatchInSlot falls back to false and only the other sources are checked.
        val watchSlot = (entity as? WatchAccess)?.watchSlot
        
        // Check watch slot first, then inventory, then hands
        val hasWatchInSlot = watchSlot?.method_5438(0)?.let { !it.method_7960() && it.method_7909() == ModItems.WRIST_WATCH } ?: false
        // Short-circuits left to right, so later lookups are skipped as soon as any source has a
        // watch.
        val hasWatch = hasWatchInSlot || 
            inventory.method_18862(setOf(ModItems.WRIST_WATCH)) ||
            entity.method_6079().method_7909() == ModItems.WRIST_WATCH ||
            entity.method_6047().method_7909() == ModItems.WRIST_WATCH
        
        if (!hasWatch) return
        
        // Paired with method_22909 at the end; the arm transform applied below must not leak into
        // later layers.
        poseStack.method_22903()
        // Moves the pose into the model part's space so the watch follows that part's animation.
        this.method_17165().field_3401.method_22703(poseStack)
        
        bufferSource.getBuffer(class_1921.method_23572(WHITE_TEX))
        
        WristWatchRenderer.renderWatchOnArm(poseStack, bufferSource, packedLight, entity)
        
        poseStack.method_22909()
    }
}
