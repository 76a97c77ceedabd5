// Stand-in for the game's net.minecraft.nbt.ListTag (intermediary class_2499): a list of tags.
package net.minecraft

import java.util.Optional

open class class_2499 : java.util.ArrayList<class_2520>(), class_2520 {
    override fun copy(): class_2499 = class_2499().also { l -> forEach { l.add(it.copy()) } }
    fun getCompound(index: Int): Optional<class_2487> = Optional.ofNullable(getOrNull(index) as? class_2487)

    /** getCompound(index) of the older releases: the compound at index, or a new empty one. */
    fun method_10602(index: Int): class_2487 = getOrNull(index) as? class_2487 ?: class_2487()
}
