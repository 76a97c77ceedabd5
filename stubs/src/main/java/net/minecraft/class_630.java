// Stand-in for the game's net.minecraft.client.model.geom.ModelPart (intermediary class_630).
package net.minecraft;

import org.joml.Quaternionf;

/** A part of an entity model: a pivot (in model pixels, 16 to the block) and a rotation about it. */
public class class_630 {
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

    public void method_22703(class_4587 poseStack) {
        poseStack.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        if (field_3654 != 0.0f || field_3675 != 0.0f || field_3674 != 0.0f) {
            poseStack.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }
}
