package com.solvafen.data

/** Where a clock takes its time from; stored by name. */
enum class TimeMode { SYSTEM, CUSTOM, GAME }
