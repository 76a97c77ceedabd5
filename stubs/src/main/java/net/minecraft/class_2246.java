// Stand-in for the game's net.minecraft.world.level.block.Blocks (intermediary class_2246): the game's own blocks.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /** The empty block; a level reads it where nothing is placed. */
    public static final class_2248 AIR = new class_2248(class_4970.class_2251.of().noOcclusion());
    /** A plain solid block; the stand-in world is stone below y 64. */
    public static final class_2248 STONE = register("stone", class_4970.class_2251.of().strength(1.5F, 6.0F));

    private static class_2248 register(String name, class_4970.class_2251 properties) {
        class_5321<class_2248> key = class_5321.create(class_7924.BLOCK, class_2960.withDefaultNamespace(name));
        return class_2378.register(class_7923.BLOCK, key, new class_2248(properties.setId(key)));
    }
}
