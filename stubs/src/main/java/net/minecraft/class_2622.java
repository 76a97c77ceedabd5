// Stand-in for the game's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (intermediary class_2622):
// the update tag of one block entity, sent to the clients.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 tag;

    private class_2622(class_2338 pos, class_2487 tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public class_2338 getPos() { return pos; }

    public class_2487 getTag() { return tag; }

    public static class_2622 create(class_2586 blockEntity) {
        return new class_2622(blockEntity.getBlockPos(), blockEntity.getUpdateTag(blockEntity.getLevel().registryAccess()));
    }
}
