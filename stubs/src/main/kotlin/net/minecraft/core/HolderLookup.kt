// Stand-in for the game's net.minecraft.core.HolderLookup (intermediary class_7225).
// Mojang-named code uses it only as the qualifier of HolderLookup.Provider (class_7225.class_7874).
package net.minecraft.core

class HolderLookup {
    typealias Provider = net.minecraft.class_7225.class_7874
}
