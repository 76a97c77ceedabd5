// Stand-in for the game's net.minecraft.client.resources.model.ModelResourceLocation (intermediary class_1091).
package net.minecraft;

/** Names the model of one block state. */
public final class class_1091 {
    private final class_2680 state;

    class_1091(class_2680 state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "model of " + state;
    }
}
