// Stand-in for the game's net.minecraft.util.RandomSource (intermediary class_5819): a source of random numbers.
package net.minecraft;

public class class_5819 extends java.util.Random {
}
