package net.elrano.slimesapi.api.data.v1;

import com.mojang.serialization.Codec;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.elrano.slimesapi.data.PlayerDataAccess;
import net.elrano.slimesapi.data.PlayerDataRegistry;
import net.elrano.slimesapi.data.PlayerDataStore;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Static convenience over the player's PlayerDataStore with less verbosity.
 */
public final class PlayerDataAPI {

    private PlayerDataAPI() {}

    /**
     * Create + register a key.
     */
    public static <T> PlayerDataKey<T> register(class_2960 id, Codec<T> codec, Supplier<T> defaultFactory, SyncMode syncMode) {
        PlayerDataKey<T> key = new PlayerDataKey<>(id, codec, defaultFactory, syncMode);
        // The key is registered before it is returned, so every key handed out here is already
        // known to PlayerDataRegistry.
        PlayerDataRegistry.register(key);
        return key;
    }

    /**
     * Read a component from a player.
     */
    public static <T> T get(class_1657 player, PlayerDataKey<T> key) {
        // Reading takes any class_1657, while the writing methods need a class_3222.
        return store(player).get(key);
    }

    /**
     * Set the component by replacing its value with the given component.
     */
    public static <T> void set(class_3222 player, PlayerDataKey<T> key, T value) {
        store(player).set(key, value);
    }

    /**
     * Mutate the component held on a player, then marks that key dirty
     */
    public static <T> void modify(class_3222 player, PlayerDataKey<T> key, Consumer<T> mutator) {
        PlayerDataStore s = store(player);
        T value = s.get(key);
        // Nothing is written back, so changes must be made to the object get returned. markDirty
        // runs afterwards whether or not the mutator changed anything.
        mutator.accept(value);
        s.markDirty(key);
    }

    /**
     * Force replication of a component.
     */
    public static void syncNow(class_3222 player, PlayerDataKey<?> key) {
        store(player).syncNow(player, key);
    }

    private static PlayerDataStore store(class_1657 player) {
        // Every class_1657 must implement PlayerDataAccess, or this cast throws
        // ClassCastException.
        return ((PlayerDataAccess) player).slimesapi$getDataStore();
    }
}
