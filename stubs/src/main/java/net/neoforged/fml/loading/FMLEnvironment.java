// Stand-in for NeoForge's net.neoforged.fml.loading.FMLEnvironment. The single-player game is a client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static Dist dist = Dist.CLIENT;
}
