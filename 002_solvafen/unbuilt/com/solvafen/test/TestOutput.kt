package com.solvafen.test

// Stores the item stack under "WatchItem" with the item stack codec
fun testStore(output: net.minecraft.class_11372, item: net.minecraft.class_1799) {
    // Readers must use the same "WatchItem" key to get this stack back.
    output.method_71468("WatchItem", net.minecraft.class_1799.field_49266, item)
}
