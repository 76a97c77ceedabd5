// Stand-in for the game's net.minecraft.client.renderer.rendertype.RenderTypes (1.21.11 home of the RenderType factories; no intermediary).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static class_1921 entitySolid(class_2960 texture) {
        return class_1921.method_23572(texture);
    }

    public static class_1921 entityTranslucent(class_2960 texture) {
        return class_1921.method_23580(texture);
    }
}
