/*
 * Wires four server events around PlayerDataStore. At the end of each tick, every player's drained
 * dirty ids are sent. COPY_FROM moves stored values onto the new player entity. Respawn and world
 * change each send a full snapshot so the client holds every value again.
 */
package net.elrano.slimesapi.data;

import java.util.Set;

import net.elrano.slimesapi.data.network.PlayerDataNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Per-tick sync driver, respawn copy hook and full resync on respawn or world change. */
public final class PlayerDataSyncManager {

    private PlayerDataSyncManager() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                PlayerDataStore store = ((PlayerDataAccess) player).slimesapi$getDataStore();
                // Players with nothing marked are skipped, so idle ticks send no update.
                if (!store.hasDirty()) continue;
                Set<class_2960> dirty = store.drainDirty();
                if (dirty.isEmpty()) continue;
                PlayerDataNetworking.sendUpdate(player, dirty, store);
            }
        });

        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Data is copied whether or not the player died.
            PlayerDataStore from = ((PlayerDataAccess) oldPlayer).slimesapi$getDataStore();
            PlayerDataStore to = ((PlayerDataAccess) newPlayer).slimesapi$getDataStore();
            // copyFrom does not carry dirty ids, so the new entity's client is brought up to date
            // by the full snapshot sent after respawn.
            to.copyFrom(from);
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                PlayerDataNetworking.sendFullSnapshot(newPlayer));

        // The same player object is passed through a world change, so no copy is needed here, only
        // a full resync.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                PlayerDataNetworking.sendFullSnapshot(player));
    }
}
