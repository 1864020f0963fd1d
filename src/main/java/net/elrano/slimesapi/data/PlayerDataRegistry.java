/*
 * Holds player data keys by id in registration order. PlayerDataStore walks all() when it
 * serializes and deserializes, so only keys registered here are saved or loaded.
 */
package net.elrano.slimesapi.data;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.elrano.slimesapi.CommonInitializer;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.minecraft.class_2960;

/** Static registry of every registered {@link PlayerDataKey}, keyed by id. */
public final class PlayerDataRegistry {

    private static final Map<class_2960, PlayerDataKey<?>> KEYS = new LinkedHashMap<>();

    private PlayerDataRegistry() {}

    public static synchronized void register(PlayerDataKey<?> key) {
        // Registering the same instance again is silent, while a different key under an existing
        // id replaces the old one and logs a warning.
        PlayerDataKey<?> existing = KEYS.put(key.id(), key);
        if (existing != null && existing != key) {
            CommonInitializer.LOGGER.warn(
                    "PlayerDataKey {} re-registered, replacing previous registration", key.id());
        }
    }

    public static PlayerDataKey<?> get(class_2960 id) {
        return KEYS.get(id);
    }

    /**
     * This is a live read-only view, so later registrations appear in it.
     */
    public static Collection<PlayerDataKey<?>> all() {
        return Collections.unmodifiableCollection(KEYS.values());
    }
}
