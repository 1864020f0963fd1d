// Stand-in for Minecraft's MobEntity: the default attributes every mob starts from.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299 type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createMobAttributes() {
        return new class_5132.class_5133().method_26868(class_5134.field_23717, 16.0);
    }
}
