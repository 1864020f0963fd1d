/*
 * On client start, registers a receiver on the player-data sync channel that writes incoming
 * entries into the local player's PlayerDataStore. Each payload key is parsed as an id and looked
 * up in PlayerDataRegistry. The matching tag is decoded with that key's codec and stored with
 * putRaw. Unknown ids and missing tags are skipped silently, while decode errors are logged, so
 * one bad entry never stops the others from applying.
 */
package net.elrano.slimesapi.client;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;

import net.elrano.slimesapi.CommonInitializer;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.elrano.slimesapi.data.PlayerDataAccess;
import net.elrano.slimesapi.data.PlayerDataRegistry;
import net.elrano.slimesapi.data.PlayerDataStore;
import net.elrano.slimesapi.data.network.PlayerDataNetworking;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_746;

/**
 * Client entry point for SlimesAPI. Registers the client-side receiver for
 * synced player data.
 */
@Environment(EnvType.CLIENT)
public final class SlimesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Route every synced entry into the local PlayerDataStore so any
        // client-side reads see the latest value.
        PlayerDataNetworking.SYNC_CHANNEL.registerClientReceiver((client, payload) -> {
            class_746 player = client.field_1724;
            // A payload that arrives while there is no local player is dropped, not queued for
            // later.
            if (player == null) return;

            PlayerDataStore store = ((PlayerDataAccess) player).slimesapi$getDataStore();
            for (String tagKey : payload.method_10541()) {
                class_2960 id = class_2960.method_12829(tagKey);
                PlayerDataKey<?> key = PlayerDataRegistry.get(id);
                // Ids with no registered key on this side are skipped, so the rest of the payload
                // still applies.
                if (key == null) continue;

                class_2520 tag = payload.method_10580(tagKey);
                if (tag == null) continue;

                applyTo(store, key, tag);
            }
        });
    }

    /**
     * The type parameter ties the decoded value to the key's own T, so putRaw gets a value of the
     * key's type without a cast. resultOrPartial logs the error and still stores a partial result
     * when the codec yields one; a value is stored only when a result or partial result is
     * present.
     */
    private static <T> void applyTo(PlayerDataStore store, PlayerDataKey<T> key, class_2520 tag) {
        DataResult<Pair<T, class_2520>> result = key.codec().decode(class_2509.field_11560, tag);
        result
                .resultOrPartial(err -> CommonInitializer.LOGGER.warn("Failed to decode synced player data {}: {}", key.id(), err))
                .ifPresent(pair -> store.putRaw(key, pair.getFirst()));
    }
}
