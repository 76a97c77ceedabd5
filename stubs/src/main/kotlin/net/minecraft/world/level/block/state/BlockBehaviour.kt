// Stand-in for the game's net.minecraft.world.level.block.state.BlockBehaviour (intermediary class_4970).
// Mojang-named code uses it only as the qualifier of BlockBehaviour.Properties (class_4970.class_2251).
package net.minecraft.world.level.block.state

class BlockBehaviour {
    typealias Properties = net.minecraft.class_4970.class_2251
}
