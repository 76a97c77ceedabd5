package com.solvafen.data

/** The alarm sounds a clock or watch can ring with; `id` is what tags and packets store. */
enum class AlarmSound(val id: String, val displayName: String) {
    BEEP_CLASSIC("beep_classic", "Classic"),
    BEEP_DOUBLE("beep_double", "Double"),
    BEEP_ASCENDING("beep_ascending", "Ascending");

    companion object {
        /** An empty or unknown id gives the default sound. */
        fun fromId(id: String): AlarmSound = entries.firstOrNull { it.id == id } ?: BEEP_CLASSIC
    }
}
