// Stand-in for the game's net.minecraft.client.renderer.MultiBufferSource (intermediary class_4597).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 renderType);

    /**
     * Stand-in for MultiBufferSource.BufferSource (class_4598): draws nothing, records every vertex
     * (position after the pose, colour, render type) and every text drawn through it, in order.
     */
    class class_4598 implements class_4597 {
        public final List<Vertex> vertices = new ArrayList<>();
        public final List<Text> texts = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 renderType) {
            return new Recorder(renderType);
        }

        /** One recorded vertex: where it lands and its ARGB colour (texture coordinates, overlay, light and normal are not kept). */
        public static final class Vertex {
            public final class_1921 renderType;
            public final Vector3f position;
            public int color;

            Vertex(class_1921 renderType, Vector3f position) {
                this.renderType = renderType;
                this.position = position;
            }
        }

        /** One text drawn by Font.drawInBatch: position is where (x, y) lands after the pose. */
        public record Text(String text, int color, Vector3f position, Matrix4f pose) {
        }

        private final class Recorder implements class_4588 {
            private final class_1921 renderType;
            private Vertex last;

            Recorder(class_1921 renderType) {
                this.renderType = renderType;
            }

            @Override
            public class_4588 addVertex(Matrix4f pose, float x, float y, float z) {
                last = new Vertex(renderType, pose.transformPosition(new Vector3f(x, y, z)));
                vertices.add(last);
                return this;
            }

            @Override
            public class_4588 setColor(int red, int green, int blue, int alpha) {
                last.color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
                return this;
            }

            @Override
            public class_4588 setUv(float u, float v) {
                return this;
            }

            @Override
            public class_4588 setOverlay(int overlay) {
                return this;
            }

            @Override
            public class_4588 setLight(int packedLight) {
                return this;
            }

            @Override
            public class_4588 setNormal(class_4587.class_4665 pose, float x, float y, float z) {
                return this;
            }
        }
    }
}
