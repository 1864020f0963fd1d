// Stand-in for Minecraft's EntityAttributes: the one attribute the mob defaults use here.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23717 = new class_1320("attribute.name.generic.follow_range");

    private class_5134() {
    }
}
