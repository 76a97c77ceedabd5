// Stand-in for the game's net.minecraft.client.CameraType (intermediary class_5498).
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON(true),
    THIRD_PERSON_FRONT(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson() */
    public boolean method_31034() {
        return firstPerson;
    }
}
