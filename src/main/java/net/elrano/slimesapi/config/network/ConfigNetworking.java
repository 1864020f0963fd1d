/*
 * Registers the client-to-server config update channel and a server receiver that applies updates.
 * The receiver first rejects players who fail the level-2 permission check and class names missing
 * from ConfigRegistry, logging and returning before anything changes. It then parses the JSON with
 * Gson into the registered class, replaces the static instance through ConfigInstances, and writes
 * the config file. Any exception from these three steps is logged, not rethrown.
 */
package net.elrano.slimesapi.config.network;

import com.google.gson.Gson;

import net.elrano.slimesapi.CommonInitializer;
import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.network.v1.C2SChannel;
import net.elrano.slimesapi.api.network.v1.NetworkAPI;
import net.elrano.slimesapi.config.ConfigBuilder;
import net.elrano.slimesapi.config.ConfigInstances;
import net.elrano.slimesapi.config.ConfigRegistry;

/**
 * Server-side networking for the client→server {@link ConfigUpdatePayload}.
 * Only players with permission level 2 may apply updates.
 */
public final class ConfigNetworking {

    /**
     * This is created during class initialization, so loading this class registers the channel.
     */
    public static final C2SChannel<ConfigUpdatePayload> CHANNEL = NetworkAPI.registerC2S(
            ResourceIdentifier.get("slimesapi", "config_update"),
            ConfigUpdatePayload.CODEC
    );

    private static final Gson GSON = new Gson();

    private ConfigNetworking() {}

    public static void registerServer() {
        CHANNEL.registerServerReceiver((player, payload) -> {
            if (!player.method_5687(2)) {
                CommonInitializer.LOGGER.warn(
                        "Rejected config update from non-op player {}",
                        player.method_5477().getString());
                return;
            }
            // The lookup uses the fully qualified class name, the same key ConfigRegistry.add
            // stores.
            ConfigRegistry.Entry entry = ConfigRegistry.byKey(payload.configClassName());
            if (entry == null) {
                CommonInitializer.LOGGER.warn(
                        "Unknown config class in update from {}: {}",
                        player.method_5477().getString(),
                        payload.configClassName());
                return;
            }
            try {
                Object updated = GSON.fromJson(payload.json(), entry.configClass());
                // The live instance is replaced before the file write, so if the write throws, the
                // new values stay in memory but are not saved.
                ConfigInstances.set(entry.configClass(), updated);
                ConfigBuilder.writeConfig(entry.file(), updated, entry.configClass());
                CommonInitializer.LOGGER.info("Applied config update for {} from {}",
                        payload.configClassName(), player.method_5477().getString());
            } catch (Exception e) {
                CommonInitializer.LOGGER.error(
                        "Failed to apply config update for {}", payload.configClassName(), e);
            }
        });
    }
}
