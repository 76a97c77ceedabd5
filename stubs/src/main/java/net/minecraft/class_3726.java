// Stand-in for the game's net.minecraft.world.phys.shapes.CollisionContext (intermediary class_3726): who asks for a
// shape (an entity, or nobody).
package net.minecraft;

public interface class_3726 {
}
