// Stand-in for Minecraft's Entity: a type, a world, a permission level and where it looks.
package net.minecraft;

public class class_1297 {
    private final class_1299 type;
    /** Stand-in fields that the host and tests set directly. */
    public class_1937 world;
    public int permissionLevel;
    private float yaw;
    private float pitch;

    public class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299 method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(class_1299.method_5890(type).toString());
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }
}
