/*
 * Binds the shared DigitalClockBlockEntity behavior to the LARGE_LED_ANALOG_CLOCK_ENTITY type,
 * adding no fields or overrides of its own.
 */
package com.solvafen.blockentity

import com.solvafen.registry.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

class LargeLedAnalogClockBlockEntity(pos: BlockPos, state: BlockState) :
    DigitalClockBlockEntity(ModBlockEntities.LARGE_LED_ANALOG_CLOCK_ENTITY, pos, state)
