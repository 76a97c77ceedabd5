// Stand-in for the game's net.minecraft.network.protocol.common.custom.CustomPacketPayload (intermediary class_8710).
// Real here because Kotlin reaches the nested Type (class_9154) only through a real outer; every payload the
// project declares implements this one, so it is the subinterface.
package net.minecraft.network.protocol.common.custom

interface CustomPacketPayload : net.minecraft.class_8710 {
    typealias Type<T> = net.minecraft.class_8710.class_9154<T>
}
