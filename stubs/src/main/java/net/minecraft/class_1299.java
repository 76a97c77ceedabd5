// Stand-in for the game's net.minecraft.world.entity.EntityType (intermediary class_1299): a kind of entity.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>("minecraft:player");
    public static final class_1299<class_1542> ITEM = new class_1299<>("minecraft:item");

    private final String id;

    private class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() { return id; }
}
