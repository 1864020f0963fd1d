// Stand-in for Minecraft's NbtOps: the DynamicOps over NBT that codecs encode into.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 string ? DataResult.success(string.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public class_2520 createInt(int value) {
        return class_2497.method_23247(value);
    }

    /**
     * Only int tags yield a number here, while Minecraft's NbtOps accepts every numeric tag.
     */
    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2497 number ? DataResult.success(number.value()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public class_2520 emptyMap() {
        return new class_2487();
    }

    @Override
    public class_2520 set(class_2520 map, String key, class_2520 value) {
        class_2487 copy = ((class_2487) map).method_10707();
        copy.method_10566(key, value);
        return copy;
    }

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        class_2520 value = input instanceof class_2487 compound ? compound.method_10580(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + input);
    }
}
