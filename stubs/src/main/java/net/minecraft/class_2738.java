// Stand-in for the game's net.minecraft.world.level.block.state.properties.AttachFace (intermediary class_2738).
// The constants carry their intermediary names (FLOOR, WALL, CEILING): the mod's `when` blocks over them list
// field_12475/field_12471/field_12473 without an else, which Kotlin accepts only for real enum entries.
package net.minecraft;

public enum class_2738 {
    /** FLOOR */
    field_12475,
    /** WALL */
    field_12471,
    /** CEILING */
    field_12473;

    /** The name a state is written with: floor, wall or ceiling. */
    public String getSerializedName() {
        return switch (this) {
            case field_12475 -> "floor";
            case field_12471 -> "wall";
            case field_12473 -> "ceiling";
        };
    }
}
