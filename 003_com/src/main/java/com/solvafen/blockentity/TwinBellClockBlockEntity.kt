/*
 * Binds DigitalClockBlockEntity to the TWIN_BELL_CLOCK_ENTITY type and adds one mutable field,
 * bodyColor, which stays null until something assigns it.
 */
package com.solvafen.blockentity

import com.solvafen.registry.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

class TwinBellClockBlockEntity(pos: BlockPos, state: BlockState) :
    DigitalClockBlockEntity(ModBlockEntities.TWIN_BELL_CLOCK_ENTITY, pos, state) {
    var bodyColor: Int? = null
}
