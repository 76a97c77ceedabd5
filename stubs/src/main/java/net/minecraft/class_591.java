// Stand-in for the game's net.minecraft.client.model.PlayerModel (intermediary class_591).
package net.minecraft;

/** The player model, reduced to the right arm (a wide 4x12x4 box) and its sleeve (no box of its own here). */
public class class_591<T extends class_1309> {
    /** rightArm (declared on HumanoidModel in the game). */
    public final class_630 field_3401 = new class_630();
    /** rightSleeve */
    public final class_630 field_3486 = new class_630();

    public class_591() {
        field_3401.field_3657 = -5.0f;
        field_3401.field_3656 = 2.0f;
        field_3401.cubes.add(new class_630.Cube(-3, -2, -2, 1, 10, 2));
        field_3486.method_17138(field_3401);
    }

    /** renderToBuffer: draws the model's parts as posed. */
    public void renderToBuffer(class_4587 poseStack, class_4588 consumer, int packedLight, int overlay) {
        field_3401.method_22698(poseStack, consumer, packedLight, overlay);
        field_3486.method_22698(poseStack, consumer, packedLight, overlay);
    }

    /** setupAnim: swings the right arm with the walk, and the sleeve follows it. */
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        field_3401.field_3654 = (float) Math.cos(limbSwing * 0.6662f + (float) Math.PI) * 2.0f * limbSwingAmount * 0.5f;
        field_3401.field_3675 = 0.0f;
        field_3401.field_3674 = 0.0f;
        field_3486.method_17138(field_3401);
    }
}
