// Stand-in for Minecraft's ItemStack: an item and its NBT.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private final class_2487 nbt = new class_2487();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_2487 method_7941(String key) {
        return nbt.method_10573(key, 10) ? nbt.method_10562(key) : null;
    }

    public class_2487 method_7911(String key) {
        if (!nbt.method_10573(key, 10)) {
            nbt.method_10566(key, new class_2487());
        }
        return nbt.method_10562(key);
    }

    /** The custom name from display.Name (dropped when it does not parse), else the item's name. */
    public class_2561 getName() {
        class_2487 display = method_7941("display");
        if (display != null && display.method_10573("Name", 8)) {
            try {
                return class_2561.class_2562.method_10877(display.method_10558("Name"));
            } catch (RuntimeException e) {
                display.method_10551("Name");
            }
        }
        return item.method_7864(this);
    }
}
