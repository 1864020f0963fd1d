// Stand-in for Minecraft's PlayerEntity: its own NBT holds nothing the stand-in keeps.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public void writeCustomDataToNbt(class_2487 nbt) {
    }

    public void readCustomDataFromNbt(class_2487 nbt) {
    }
}
