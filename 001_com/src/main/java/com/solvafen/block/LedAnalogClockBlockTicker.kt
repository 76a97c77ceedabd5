package com.solvafen.block

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.LedAnalogClockBlockEntity
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_5558

/** Ticks LED analog clocks with the shared digital clock tick logic. */
internal object LedAnalogClockBlockTicker : class_5558<LedAnalogClockBlockEntity> {
    /**
     * LED clocks reuse the digital clock tick, so that tick must accept this entity type.
     */
    override fun tick(
        l: class_1937, p: class_2338, s: class_2680, be: LedAnalogClockBlockEntity
    ) = DigitalClockBlockEntity.tick(l, p, s, be)
}
