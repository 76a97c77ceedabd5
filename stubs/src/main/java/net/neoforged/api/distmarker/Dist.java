// Stand-in for NeoForge's net.neoforged.api.distmarker.Dist: the kind of game that runs.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT;

    public boolean isClient() {
        return this == CLIENT;
    }
}
