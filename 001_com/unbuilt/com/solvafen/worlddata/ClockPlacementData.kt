/*
 * Keeps per-world saved state that maps a clock type string to the block position where that clock
 * is placed. Setters mark the state dirty, so the next save writes the map as a "placed_clocks"
 * list. Loading accepts both that list and an older single-clock key layout. Instances come from
 * get(), which loads or creates the state for the given world.
 */
package com.solvafen.worlddata

import net.minecraft.class_18
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_3218
import net.minecraft.class_7225

class ClockPlacementData : class_18() {

    /**
     * Each type holds one position, so setting a type again overwrites its earlier position.
     */
    private val placedClocks: MutableMap<String, class_2338> = mutableMapOf()

    fun isPlaced(type: String): Boolean = placedClocks.containsKey(type)
    fun getPos(type: String): class_2338? = placedClocks[type]

    fun setPlaced(type: String, pos: class_2338) {
        placedClocks[type] = pos
        // Marking the state dirty is what gets the change written at the next save.
        method_80()
    }

    fun clearPlaced(type: String) {
        placedClocks.remove(type)
        method_80()
    }

    override fun method_75(nbt: class_2487, registryLookup: class_7225.class_7874): class_2487 {
        val listTag = class_2499()
        placedClocks.forEach { (type, pos) ->
            listTag.add(class_2487().apply {
                method_10582("type", type)
                method_10569("x", pos.method_10263())
                method_10569("y", pos.method_10264())
                method_10569("z", pos.method_10260())
            })
        }
        nbt.method_10566("placed_clocks", listTag)
        return nbt
    }

    companion object {
        private const val DATA_NAME = "digitalclock_placement"
        /**
         * These keys are only read, never written, so after one save only the list form remains.
         */
        private const val KEY_IS_PLACED = "is_placed"
        private const val KEY_POS_X = "clock_x"
        private const val KEY_POS_Y = "clock_y"
        private const val KEY_POS_Z = "clock_z"

        private val factory = class_18.class_8645(
            { ClockPlacementData() },
            { nbt, _ ->
                ClockPlacementData().apply {
                    // A single clock stored under separate keys is read as the "digital_clock" entry
                    if (nbt.method_10545(KEY_IS_PLACED) && nbt.method_10577(KEY_IS_PLACED)) {
                        placedClocks["digital_clock"] = class_2338(
                            nbt.method_10550(KEY_POS_X),
                            nbt.method_10550(KEY_POS_Y),
                            nbt.method_10550(KEY_POS_Z)
                        )
                    }
                    // The list is read after the single-clock keys, so a list entry of the same
                    // type replaces that position. The argument 10 restricts the read to compound
                    // entries.
                    if (nbt.method_10545("placed_clocks")) {
                        val list = nbt.method_10554("placed_clocks", 10)
                        for (i in 0 until list.size) {
                            val c = list.method_10602(i)
                            placedClocks[c.method_10558("type")] = class_2338(
                                c.method_10550("x"), c.method_10550("y"), c.method_10550("z")
                            )
                        }
                    }
                }
            },
            null
        )

        /**
         * Each world uses its own state manager, so every world keeps a separate map.
         */
        fun get(level: class_3218): ClockPlacementData {
            val manager = level.method_17983()
            return manager.method_17924(factory, DATA_NAME)
        }
    }
}
