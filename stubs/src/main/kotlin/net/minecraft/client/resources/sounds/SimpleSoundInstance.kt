// Stand-in alias: the game's net.minecraft.client.resources.sounds.SimpleSoundInstance is class_1109.
package net.minecraft.client.resources.sounds

typealias SimpleSoundInstance = net.minecraft.class_1109
