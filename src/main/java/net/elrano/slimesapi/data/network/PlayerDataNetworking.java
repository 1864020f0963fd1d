package net.elrano.slimesapi.data.network;

import java.util.HashSet;
import java.util.Set;

import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.elrano.slimesapi.api.data.v1.SyncMode;
import net.elrano.slimesapi.api.network.v1.NetworkAPI;
import net.elrano.slimesapi.api.network.v1.S2CChannel;
import net.elrano.slimesapi.data.PlayerDataAccess;
import net.elrano.slimesapi.data.PlayerDataRegistry;
import net.elrano.slimesapi.data.PlayerDataStore;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Server-to-client sync of player data:
 *   - on join: the full snapshot of all keys whose sync mode is not NONE
 *   - on demand: the given keys via {@link #sendUpdate}
 * All values travel as one compound keyed by the data key id.
 */
public final class PlayerDataNetworking {

    private PlayerDataNetworking() {}

    public static final S2CChannel<class_2487> SYNC_CHANNEL = NetworkAPI.registerS2C(
            ResourceIdentifier.get("slimesapi", "player_data_sync"),
            class_2487.field_25128);

    /** Registers the join listener that sends the full snapshot to each joining player. */
    public static void registerServer() {
        // Runs on every connection, so a player who rejoins gets the full snapshot again, not only
        // the changes.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                sendFullSnapshot(handler.method_32311()));
    }

    public static void sendFullSnapshot(class_3222 player) {
        PlayerDataStore store = ((PlayerDataAccess) player).slimesapi$getDataStore();
        // Ids are collected first so the snapshot goes through the same encoding and skip rules as
        // sendUpdate.
        Set<class_2960> ids = new HashSet<>();
        for (PlayerDataKey<?> key : PlayerDataRegistry.all()) {
            if (key.syncMode() != SyncMode.NONE) {
                ids.add(key.id());
            }
        }
        // With no syncable key registered, nothing is sent.
        if (!ids.isEmpty()) sendUpdate(player, ids, store);
    }

    /**
     * Encodes the given keys from the store into one compound and sends it to the client.
     * Nothing is sent if no key could be encoded.
     */
    public static void sendUpdate(class_3222 player, Set<class_2960> keys, PlayerDataStore store) {
        class_2487 payload = new class_2487();
        int sent = 0;
        for (class_2960 id : keys) {
            PlayerDataKey<?> key =PlayerDataRegistry.get(id);
            // Unknown ids and keys with sync mode NONE are dropped without error, so callers may
            // pass any set of ids.
            if (key == null || key.syncMode() == SyncMode.NONE) continue;
            // Values that cannot be encoded are skipped.
            class_2520 encoded = store.encodeOne(key);
            if (encoded == null) continue;
            // Entries are keyed by id.toString(), so the receiving side must look them up by that
            // same string form.
            payload.method_10566(id.toString(), encoded);
            sent++;
        }
        // An empty compound is never sent, so a set of only skipped keys produces no packet.
        if (sent == 0) return;
        SYNC_CHANNEL.send(player, payload);
    }
}
