// Stand-in for Minecraft's World: its time in ticks.
package net.minecraft;

public abstract class class_1937 {
    public long time;

    public long method_8510() {
        return time;
    }
}
