// Stand-in for the game's net.minecraft.world.phys.BlockHitResult (intermediary class_3965): the block face a player
// clicked.
package net.minecraft;

public class class_3965 {
    private final class_2350 direction;
    private final class_2338 blockPos;

    public class_3965(class_2350 direction, class_2338 blockPos) {
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public class_2350 getDirection() { return direction; }

    public class_2338 getBlockPos() { return blockPos; }
}
