// Stand-in for the game's net.minecraft.world.level.block.state.BlockBehaviour (intermediary class_4970), with its
// Properties (class_2251). The mod overrides the intermediary-named members; their bodies are the base behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    /** The block's codec; nothing decodes blocks in the stand-in, so it carries no decoder. */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>();
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    /** The state at pos is being replaced by newState (the level itself drops the block entity of a replaced block). */
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
    }

    protected void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hitResult) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_3965 hitResult) {
        return class_1269.field_5811;
    }

    /** Whether the block can stand at pos; most blocks can stand anywhere. */
    protected boolean canSurvive(class_2680 state, class_1922 level, class_2338 pos) {
        return true;
    }

    /**
     * Stand-in for BlockBehaviour.Properties (intermediary class_2251): what a block is made of. Only what the
     * stand-in uses is kept (sound, tool requirement, id); map colour, strength, light, occlusion and push
     * reaction are accepted and not kept.
     */
    public static class class_2251 {
        public class_2498 soundType = class_2498.STONE;
        public boolean requiresCorrectToolForDrops;
        public class_5321<class_2248> id;

        public static class_2251 of() { return new class_2251(); }

        public class_2251 mapColor(class_3620 color) { return this; }

        public class_2251 strength(float destroyTime, float explosionResistance) { return this; }

        public class_2251 strength(float strength) { return strength(strength, strength); }

        public class_2251 sound(class_2498 soundType) { this.soundType = soundType; return this; }

        public class_2251 lightLevel(ToIntFunction<class_2680> lightEmission) { return this; }

        public class_2251 noOcclusion() { return this; }

        public class_2251 pushReaction(class_3619 reaction) { return this; }

        public class_2251 requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }

        public class_2251 setId(class_5321<class_2248> id) { this.id = id; return this; }
    }
}
