/*
 * Holds one player's values keyed by key id, plus the set of ids changed since the last sync. set
 * and markDirty flag keys whose sync mode is not NONE. PlayerDataSyncManager drains that set each
 * server tick and sends those ids, while syncNow sends one key immediately. serialize and
 * deserialize walk PlayerDataRegistry.all() and use each key's codec, so unregistered ids are
 * neither saved nor loaded, and a key that fails to encode or decode is logged and skipped.
 */
package net.elrano.slimesapi.data;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.elrano.slimesapi.CommonInitializer;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.elrano.slimesapi.api.data.v1.SyncMode;
import net.elrano.slimesapi.data.network.PlayerDataNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Concrete container for one player's {@link PlayerDataKey} values. Backs
 * the per-player mixin via {@link PlayerDataAccess}.
 */
public final class PlayerDataStore {

    private final Map<class_2960, Object> values = new HashMap<>();
    private final Set<class_2960> dirty = new HashSet<>();

    @SuppressWarnings("unchecked")
    public <T> T get(PlayerDataKey<T> key) {
        Object existing = values.get(key.id());
        // A missing or null value is replaced by a fresh default, which is stored but not marked
        // dirty, so reading alone never triggers a sync; after set(key, null) the next get returns
        // a new default.
        if (existing == null) {
            T fresh = key.createDefault();
            values.put(key.id(), fresh);
            return fresh;
        }
        return (T) existing;
    }

    public <T> void set(PlayerDataKey<T> key, T value) {
        values.put(key.id(), value);
        markDirty(key);
    }

    public void markDirty(PlayerDataKey<?> key) {
        // Keys with SyncMode.NONE never enter the dirty set, so neither the tick sync nor syncNow
        // sends them.
        if (key.syncMode() != SyncMode.NONE) {
            dirty.add(key.id());
        }
    }

    public Set<class_2960> drainDirty() {
        if (dirty.isEmpty()) return Set.of();
        // A copy is returned and the set is cleared, so ids marked after this call wait for the
        // next drain.
        Set<class_2960> snapshot = new HashSet<>(dirty);
        dirty.clear();
        return snapshot;
    }

    public boolean hasDirty() {
        return !dirty.isEmpty();
    }

    /** Pushes one key to the client right away instead of waiting for the tick sync. */
    public <T> void syncNow(class_3222 player, PlayerDataKey<T> key) {
        if (key.syncMode() == SyncMode.NONE) return;
        // Dropping the id here stops the end-of-tick sync from sending the same key a second time.
        dirty.remove(key.id());
        PlayerDataNetworking.sendUpdate(player, Set.of(key.id()), this);
    }

    public class_2487 serialize() {
        class_2487 root = new class_2487();
        for (PlayerDataKey<?> key : PlayerDataRegistry.all()) {
            Object value = values.get(key.id());
            // Unset keys are left out of the saved data, unlike encodeOne, which falls back to the
            // default.
            if (value == null) continue;
            DataResult<class_2520> result =
                    ((Codec<Object>) key.codec()).encodeStart(class_2509.field_11560, value);
            result.resultOrPartial(err ->
                    CommonInitializer.LOGGER.warn("Failed to encode player data {}: {}", key.id(), err))
                    .ifPresent(tag -> root.method_10566(key.id().toString(), tag));
        }
        return root;
    }

    public void deserialize(class_2487 root) {
        // Clearing first means keys absent from root revert to defaults on their next get, and any
        // pending dirty ids are discarded.
        values.clear();
        dirty.clear();
        for (PlayerDataKey<?> key : PlayerDataRegistry.all()) {
            String tagKey = key.id().toString();
            if (!root.method_10545(tagKey)) continue;
            class_2520 tag = root.method_10580(tagKey);
            decodeInto(key, tag);
        }
    }

    private <T> void decodeInto(PlayerDataKey<T> key, class_2520 tag) {
        DataResult<Pair<T, class_2520>> result = key.codec().decode(class_2509.field_11560, tag);
        result.resultOrPartial(err ->
                CommonInitializer.LOGGER.warn("Failed to decode player data {}: {}", key.id(), err))
                .ifPresent(pair -> values.put(key.id(), pair.getFirst()));
    }

    /** Internal-use only: copies all values from {@code other} into this store. */
    public void copyFrom(PlayerDataStore other) {
        // Only the map is replaced; the dirty set is left as it was, and the values are the same
        // object references as in other.
        this.values.clear();
        this.values.putAll(other.values);
    }

    /** Internal-use only: directly write one (key, value) back, bypassing dirty tracking. */
    public <T> void putRaw(PlayerDataKey<T> key, T value) {
        this.values.put(key.id(), value);
    }

    /** Internal-use only: encode one key's value to NBT, using the key's default when unset. */
    @SuppressWarnings("unchecked")
    public class_2520 encodeOne(PlayerDataKey<?> key) {
        Object value = values.get(key.id());
        if (value == null) value = key.createDefault();
        DataResult<class_2520> result =
                ((Codec<Object>) key.codec()).encodeStart(class_2509.field_11560, value);
        // Returns null when the codec yields no result; a partial result is used when the codec
        // supplies one.
        return result.resultOrPartial(err ->
                        CommonInitializer.LOGGER.warn("Failed to encode player data {}: {}", key.id(), err))
                .orElse(null);
    }
}
