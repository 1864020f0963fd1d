// Stand-in for Minecraft's NbtCompound: named NBT values.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /** Passes a compound through and fails for anything else; the stand-in knows NBT ops alone. */
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 input) {
            return DataResult.success((T) input);
        }

        @Override
        public <T> DataResult<Pair<class_2487, T>> decode(DynamicOps<T> ops, T input) {
            return input instanceof class_2487 compound
                    ? DataResult.success(Pair.of(compound, input))
                    : DataResult.error(() -> "Not a compound tag: " + input);
        }
    };

    private final Map<String, class_2520> entries = new HashMap<>();

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /**
     * Only the exact type id matches here; in Minecraft, type 99 also matches any numeric tag.
     */
    public boolean method_10573(String key, int type) {
        class_2520 value = entries.get(key);
        return value != null && value.method_10711() == type;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.value() : "";
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    /** getCompound: the stored compound itself, or a new empty one. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    /**
     * Prints the map's own form, not Minecraft's SNBT.
     */
    @Override
    public String toString() {
        return entries.toString();
    }
}
