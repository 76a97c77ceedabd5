// Stand-in for the game's com.mojang.blaze3d.vertex.VertexConsumer (intermediary class_4588).
package net.minecraft;

import org.joml.Matrix4f;

/** Receives vertices: addVertex starts one, the setters fill in the vertex last started. */
public interface class_4588 {
    class_4588 addVertex(Matrix4f pose, float x, float y, float z);

    class_4588 setColor(int red, int green, int blue, int alpha);

    class_4588 setUv(float u, float v);

    class_4588 setOverlay(int overlay);

    class_4588 setLight(int packedLight);

    class_4588 setNormal(class_4587.class_4665 pose, float x, float y, float z);

    default class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        return addVertex(pose, x, y, z);
    }

    default class_4588 method_1336(int red, int green, int blue, int alpha) {
        return setColor(red, green, blue, alpha);
    }

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return setColor((int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f), (int) (alpha * 255.0f));
    }

    default class_4588 method_22913(float u, float v) {
        return setUv(u, v);
    }

    default class_4588 method_22922(int overlay) {
        return setOverlay(overlay);
    }

    default class_4588 method_60803(int packedLight) {
        return setLight(packedLight);
    }

    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        return setNormal(pose, x, y, z);
    }
}
