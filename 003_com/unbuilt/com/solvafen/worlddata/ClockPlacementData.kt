package com.solvafen.worlddata

import com.mojang.serialization.Codec
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.datafix.DataFixTypes
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.level.saveddata.SavedDataType

/**
 * World-level save data that tracks which clock types have been placed.
 *
 * Key = clock type string
 * Value = BlockPos where it was placed
 */
class ClockPlacementData : SavedData() {

    val placedClocks: MutableMap<String, BlockPos> = mutableMapOf()

    fun isPlaced(type: String): Boolean = type in placedClocks

    /** Returns the placed position for this clock type, or null if not placed */
    fun getPos(type: String): BlockPos? = placedClocks[type]

    fun setPlaced(type: String, pos: BlockPos) {
        placedClocks[type] = pos
        setDirty()
    }

    /** Forgets the placed position for this clock type */
    fun clearPlaced(type: String) {
        placedClocks.remove(type)
        setDirty()
    }

    companion object {
        private const val DATA_NAME = "digitalclock_placement"

        val CODEC: Codec<ClockPlacementData> = Codec.unboundedMap(Codec.STRING, BlockPos.CODEC)
            .xmap(
                { map -> ClockPlacementData().also { it.placedClocks.putAll(map) } },
                { it.placedClocks }
            )

        private val factory = SavedDataType(
            Identifier.fromNamespaceAndPath("digitalclock", DATA_NAME),
            { ClockPlacementData() },
            CODEC,
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE
        )

        fun get(level: ServerLevel): ClockPlacementData =
            level.dataStorage.computeIfAbsent(factory)
    }
}
