// Stand-in for Minecraft's NbtElement: any NBT value, with its type id.
package net.minecraft;

public interface class_2520 {
    /** getType: 3 int, 8 string, 10 compound. */
    byte method_10711();

    /** copy */
    class_2520 method_10707();
}
