/*
 * Immutable holder pairing a class_2960 id with the Codec, default factory and SyncMode of one
 * player-data component. Its toString shows only the id.
 */
package net.elrano.slimesapi.api.data.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * The typed handle for one player-data component.
 *
 * <p>Obtain via {@link PlayerDataAPI#register}
 */
public final class PlayerDataKey<T> {

    private final class_2960 id;
    private final Codec<T> codec;
    private final Supplier<T> defaultFactory;
    private final SyncMode syncMode;

    public PlayerDataKey(class_2960 id, Codec<T> codec, Supplier<T> defaultFactory, SyncMode syncMode) {
        this.id = id;
        this.codec = codec;
        this.defaultFactory = defaultFactory;
        this.syncMode = syncMode;
    }

    public class_2960 id() {
        return id;
    }

    public Codec<T> codec() {
        return codec;
    }

    /**
     * Calls the supplier on every invocation, so whether callers get a fresh or a shared default
     * depends entirely on the factory passed in.
     */
    public T createDefault() {
        return defaultFactory.get();
    }

    public SyncMode syncMode() {
        return syncMode;
    }

    @Override
    public String toString() {
        return "PlayerDataKey[" + id + "]";
    }
}
