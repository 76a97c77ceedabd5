/*
 * Declares a singleton Fabric mod initializer whose class is marked for the client environment
 * only.
 */
package com.example.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Client-side mod initializer.
 */
@Environment(EnvType.CLIENT)
object TemplateModClient : ClientModInitializer {
    /**
     * Fabric calls this hook at client startup when this object is registered as a client entry
     * point.
     */
    override fun onInitializeClient() {
        // Client initialization
    }
}
