/*
 * Defines the wrist watch item. Its tooltip gains a gray description line. Using it in hand on the
 * client rebuilds the clock settings saved on the stack and hands them to the client screen
 * opener. Nothing is sent or saved here, and on either side the call only returns the held stack
 * as a success.
 */
package com.solvafen.item

import com.solvafen.ClientHelper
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
import net.minecraft.class_9334

/**
 * The Wrist Watch — using it opens the clock configuration GUI on the client.
 */
class WristWatchItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltipComponents: MutableList<class_2561>,
        tooltipFlag: class_1836
    ) {
        super.method_7851(stack, context, tooltipComponents, tooltipFlag)
        // Adds the item description line
        tooltipComponents.add(
            class_2561.method_43471("item.digitalclock.wrist_watch.tooltip")
                .method_27692(class_124.field_1080)
        )
    }

    override fun method_7836(level: class_1937, player: class_1657, usedHand: class_1268): class_1271<class_1799> {
        val stack = player.method_5998(usedHand)

        // Open the settings GUI on the client, using the settings stored on the stack
        if (level.field_9236) {
            // Starts from default settings and overlays the stack's stored compound only when that
            // component is present, so a watch with no saved data opens with defaults.
            val clockData = ClockData().also { cd ->
                stack.method_57824(class_9334.field_49628)?.let { cd.load(it.method_57461()) }
            }
            // Passes the origin position because the watch has no block; the opener is nullable,
            // so when it is unset nothing opens.
            ClientHelper.openClockScreen?.invoke(
                class_2338.field_10980,
                clockData,
            )
        }

        return class_1271.method_22427(stack)
    }

    override fun method_7884(context: class_1838): class_1269 {
        return super.method_7884(context)
    }

}
