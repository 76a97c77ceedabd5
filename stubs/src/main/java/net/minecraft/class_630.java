// Stand-in for the game's net.minecraft.client.model.geom.ModelPart (intermediary class_630).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Quaternionf;

/** A part of an entity model: a pivot (in model pixels, 16 to the block), a rotation about it, and its boxes. */
public class class_630 {
    /** A box of the part, in model pixels from the pivot. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }

    public final List<Cube> cubes = new ArrayList<>();

    /** x, y, z: the pivot. */
    public float field_3657;
    public float field_3656;
    public float field_3655;
    /** xRot, yRot, zRot in radians. */
    public float field_3654;
    public float field_3675;
    public float field_3674;

    public void method_17138(class_630 other) {
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
        field_3657 = other.field_3657;
        field_3656 = other.field_3656;
        field_3655 = other.field_3655;
    }

    /** render: each box's six faces, posed by the part, in white (the texture gives the colour). */
    public void method_22698(class_4587 poseStack, class_4588 consumer, int packedLight, int overlay) {
        if (cubes.isEmpty()) return;
        poseStack.method_22903();
        method_22703(poseStack);
        class_4587.class_4665 pose = poseStack.method_23760();
        for (Cube c : cubes) {
            float x0 = c.minX() / 16, y0 = c.minY() / 16, z0 = c.minZ() / 16, x1 = c.maxX() / 16, y1 = c.maxY() / 16, z1 = c.maxZ() / 16;
            face(pose, consumer, packedLight, overlay, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
            face(pose, consumer, packedLight, overlay, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
            face(pose, consumer, packedLight, overlay, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
            face(pose, consumer, packedLight, overlay, 1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
            face(pose, consumer, packedLight, overlay, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
            face(pose, consumer, packedLight, overlay, 0, 1, 0, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
        }
        poseStack.method_22909();
    }

    private static void face(class_4587.class_4665 pose, class_4588 consumer, int light, int overlay, float nx, float ny, float nz,
                             float... corners) {
        for (int i = 0; i < 12; i += 3) {
            consumer.addVertex(pose.pose(), corners[i], corners[i + 1], corners[i + 2]).setColor(255, 255, 255, 255)
                    .setUv(i == 3 || i == 6 ? 1 : 0, i >= 6 ? 1 : 0).setOverlay(overlay).setLight(light).setNormal(pose, nx, ny, nz);
        }
    }

    public void method_22703(class_4587 poseStack) {
        poseStack.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        if (field_3654 != 0.0f || field_3675 != 0.0f || field_3674 != 0.0f) {
            poseStack.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }
}
