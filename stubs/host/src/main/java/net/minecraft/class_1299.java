// Stand-in for Minecraft's EntityType: known by its id alone.
package net.minecraft;

public final class class_1299 {
    public static final class_1299 field_6097 = new class_1299(new class_2960("minecraft", "player"));

    private final class_2960 id;

    public class_1299(class_2960 id) {
        this.id = id;
    }

    public static class_2960 method_5890(class_1299 type) {
        return type.id;
    }
}
