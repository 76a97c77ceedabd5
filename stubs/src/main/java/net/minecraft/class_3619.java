// Stand-in for the game's net.minecraft.world.level.material.PushReaction (intermediary class_3619).
package net.minecraft;

public enum class_3619 {
    DESTROY
}
