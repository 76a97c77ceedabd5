// Stand-in for the game's net.minecraft.nbt.CompoundTag (intermediary class_2487): named values.
package net.minecraft

import java.util.Optional

open class class_2487 : class_2520 {
    /** Values are Boolean, Int, Long, Float, Double, String, LongArray or a nested class_2520. */
    val values: MutableMap<String, Any> = LinkedHashMap()

    override fun copy(): class_2487 = class_2487().also { c ->
        values.forEach { (k, v) -> c.values[k] = if (v is class_2520) v.copy() else if (v is LongArray) v.copyOf() else v }
    }

    override fun equals(other: Any?) = other is class_2487 && other.values.keys == values.keys &&
        values.all { (k, v) -> val o = other.values[k]; if (v is LongArray && o is LongArray) v.contentEquals(o) else v == o }
    override fun hashCode() = values.keys.hashCode()
    override fun toString() = values.entries.joinToString(",", "{", "}") { (k, v) ->
        "$k:" + when (v) { is LongArray -> v.joinToString(",", "[L;", "]"); is String -> "\"$v\""; else -> v.toString() }
    }

    companion object {
        /** Writes the compound as itself (a copy) and reads back only a compound. */
        @JvmField
        val CODEC: com.mojang.serialization.Codec<class_2487> =
            com.mojang.serialization.Codec.ofNbt({ it.copy() }, { it as? class_2487 })
    }

    private inline fun <reified T : Any> opt(key: String): Optional<T> = Optional.ofNullable(values[key] as? T)

    fun put(key: String, value: class_2520): class_2520? = values.put(key, value) as? class_2520
    fun putBoolean(key: String, value: Boolean) { values[key] = value }
    fun putInt(key: String, value: Int) { values[key] = value }
    fun putLong(key: String, value: Long) { values[key] = value }
    fun putFloat(key: String, value: Float) { values[key] = value }
    fun putDouble(key: String, value: Double) { values[key] = value }
    fun putString(key: String, value: String) { values[key] = value }
    fun putLongArray(key: String, value: LongArray) { values[key] = value }
    fun contains(key: String): Boolean = values.containsKey(key)
    fun getInt(key: String): Optional<Int> = opt(key)
    fun getLong(key: String): Optional<Long> = opt(key)
    fun getBoolean(key: String): Optional<Boolean> = opt(key)
    fun getFloat(key: String): Optional<Float> = opt(key)
    fun getDouble(key: String): Optional<Double> = opt(key)
    fun getString(key: String): Optional<String> = opt(key)
    fun getLongArray(key: String): Optional<LongArray> = opt(key)
    fun getCompound(key: String): Optional<class_2487> = opt(key)
    fun getList(key: String): Optional<class_2499> = opt(key)

    /** The game's numeric tag type of a value: 1 byte (boolean), 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 12 long array. */
    private fun typeId(value: Any?): Int = when (value) {
        is Boolean -> 1
        is Int -> 3
        is Long -> 4
        is Float -> 5
        is Double -> 6
        is String -> 8
        is class_2499 -> 9
        is class_2487 -> 10
        is LongArray -> 12
        else -> 0
    }

    fun method_10566(key: String, value: class_2520): class_2520? = put(key, value)

    /** contains(key, type): the key holds a value of that tag type. */
    fun method_10573(key: String, type: Int): Boolean = typeId(values[key]) == type

    /** getList(key, elementType): the list under key if its elements are of that type, else a new empty list. */
    fun method_10554(key: String, elementType: Int): class_2499 {
        val list = values[key] as? class_2499 ?: return class_2499()
        return if (list.all { typeId(it) == elementType }) list else class_2499()
    }
}
