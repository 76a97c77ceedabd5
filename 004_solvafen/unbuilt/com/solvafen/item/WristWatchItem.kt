/*
 * Gives the wrist watch a gray translated tooltip line and two interactions. Using it opens a
 * clock screen on the client, filled from clock settings kept in the stack's custom data.
 * Sneak-using it on an empty watch stand moves one watch from the hand into the stand on the
 * server.
 */
package com.solvafen.item

import com.solvafen.ClientHelper
import com.solvafen.block.WatchStandBlock
import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.data.ClockData
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9334

class WristWatchItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltipComponents: MutableList<class_2561>,
        tooltipFlag: class_1836,
    ) {
        super.method_7851(stack, context, tooltipComponents, tooltipFlag)
        val tooltip: class_2561 = class_2561.method_43471("item.digitalclock.wrist_watch.tooltip")
            .method_27692(class_124.field_1080)
        tooltipComponents.add(tooltip)
    }


    override fun method_7836(level: class_1937, player: class_1657, usedHand: class_1268): class_1271<class_1799> {
        val stack = player.method_5998(usedHand)

        // The server does nothing here, and both sides return the held stack unchanged.
        if (level.field_9236) {
            // open the clock screen on the client only

            val data = ClockData()
            val customData = stack.method_57824(class_9334.field_49628)

            if(customData !== null) {
                val clockTag = customData.method_57461()
                data.load(clockTag)
            }

            // If no callback was set, the safe call opens no screen; the origin position is passed
            // in place of a block position.
            ClientHelper.openClockScreen?.invoke(class_2338.field_10980, data)
        }
        return class_1271.method_22427(stack)
    }


    /**
     * attach the watch to a WatchStand
     */
    override fun method_7884(context: class_1838): class_1269 {
        val level = context.method_8045()
        val positionClicked = context.method_8037()
        val player = context.method_8036()
        val clickedState = level.method_8320(positionClicked)

        if (clickedState.method_26204() is WatchStandBlock && (player != null && player.method_5715())) {
            val blockEntity = level.method_8321(positionClicked)
            val watchStand = blockEntity as? WatchStandBlockEntity

            // If the stand is already occupied, nothing is stored and the click falls through to
            // the default handling.
            if(watchStand != null && watchStand.itemStack.method_7960()) {

                if (!level.field_9236) {
                    // Copies the held stack and trims the copy to one, so holding 3 watches leaves
                    // 2 in hand and 1 in the stand.
                    val stackToStore = context.method_8041().method_7972()
                    watchStand.itemStack = stackToStore
                    watchStand.itemStack.method_7939(1)

                    // synchronize data
                    watchStand.method_5431()
                    // Passing the same state as old and new with flag 3 sends the block update to
                    // clients and notifies neighbours, so the stand shows its new item.
                    level.method_8413(positionClicked, clickedState, clickedState, 3)

                    // clear item
                    context.method_8041().method_7934(1)

                    // play sound
                    level.method_8396(null, positionClicked, class_3417.field_14718, class_3419.field_15245, 1f, 1f)
                }
                // Also returned on the client, which changes nothing, so both sides treat the
                // click as used.
                return class_1269.field_5812
            }
        }

        return super.method_7884(context)
    }
}
