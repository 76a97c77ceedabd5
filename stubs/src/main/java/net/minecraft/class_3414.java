// Stand-in for the game's net.minecraft.sounds.SoundEvent (intermediary class_3414): a named sound, heard within its
// fixed range or, without one, a range that grows with the volume.
package net.minecraft;

public class class_3414 {
    private final class_2960 location;
    private final Float fixedRange;

    private class_3414(class_2960 location, Float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static class_3414 createVariableRangeEvent(class_2960 location) {
        return new class_3414(location, null);
    }

    public static class_3414 createFixedRangeEvent(class_2960 location, float range) {
        return new class_3414(location, range);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + (fixedRange != null ? ", range " + fixedRange : "") + "]";
    }
}
