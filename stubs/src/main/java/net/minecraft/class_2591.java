// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntityType (intermediary class_2591): names a
// kind of block entity (the mod's blocks make their own block entities, so the type keeps no factory).
package net.minecraft;

public class class_2591<T extends class_2586> {
}
