// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack (intermediary class_4587).
package net.minecraft;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** The pose stack every instance is: the Mojang-named members live in PoseStack, these are their intermediary names. */
public class class_4587 extends PoseStack {

    /** Stand-in for PoseStack.Pose (class_4665): one entry of the stack. */
    public static final class class_4665 {
        private final Matrix4f pose;

        public class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix4f method_23761() {
            return pose;
        }
    }

    public void method_22903() {
        pushPose();
    }

    public void method_22909() {
        popPose();
    }

    public class_4665 method_23760() {
        return last();
    }

    public void method_22904(double x, double y, double z) {
        translate(x, y, z);
    }

    public void method_46416(float x, float y, float z) {
        translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        mulPose(rotation);
    }
}
