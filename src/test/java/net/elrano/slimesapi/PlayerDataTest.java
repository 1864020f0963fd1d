/*
 * Checks per-player data keys under three sync modes. Values fall back to defaults, update,
 * round-trip through player NBT, reach the client as their mode allows, and survive respawn and
 * world change. The client's copy is read through PlayerDataAccess, and raw payloads and bare
 * stores show how unknown ids and missing keys are handled.
 */
package net.elrano.slimesapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.serialization.Codec;

import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.data.v1.PlayerDataAPI;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.elrano.slimesapi.api.data.v1.SyncMode;
import net.elrano.slimesapi.data.PlayerDataAccess;
import net.elrano.slimesapi.data.PlayerDataStore;
import net.elrano.slimesapi.data.network.PlayerDataNetworking;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class PlayerDataTest {

    static final MinecraftServer SERVER = GameStart.start();
    /**
     * Keys are registered once for the class; the three defaults are 1, an empty compound and
     * none.
     */
    static final PlayerDataKey<Integer> LEVEL = PlayerDataAPI.register(
            ResourceIdentifier.get("test", "level"), Codec.INT, () -> 1, SyncMode.OWNER_ONLY);
    static final PlayerDataKey<class_2487> BAG = PlayerDataAPI.register(
            ResourceIdentifier.get("test", "bag"), class_2487.field_25128, class_2487::new, SyncMode.ALL_TRACKING);
    static final PlayerDataKey<String> SECRET = PlayerDataAPI.register(
            ResourceIdentifier.get("test", "secret"), Codec.STRING, () -> "none", SyncMode.NONE);

    static class_3222 localPlayer() {
        return SERVER.method_3760().method_14571().get(0);
    }

    /**
     * Reads the data store attached to the client's own player.
     */
    static PlayerDataStore clientStore() {
        return ((PlayerDataAccess) class_310.method_1551().field_1724).slimesapi$getDataStore();
    }

    @Test
    void dataIsSetModifiedAndSavedIntoThePlayersNbt() {
        class_3222 player = new class_3222(SERVER, SERVER.overworld);
        // An unset key returns the value of its default supplier.
        assertEquals(1, PlayerDataAPI.get(player, LEVEL));
        PlayerDataAPI.set(player, LEVEL, 5);
        PlayerDataAPI.modify(player, BAG, bag -> bag.method_10582("gem", "ruby"));

        class_2487 nbt = new class_2487();
        // Writing to NBT and reading it into a second player shows that both keys are saved with
        // the player.
        player.writeCustomDataToNbt(nbt);
        class_3222 loaded = new class_3222(SERVER, SERVER.overworld);
        loaded.readCustomDataFromNbt(nbt);
        assertEquals(5, PlayerDataAPI.get(loaded, LEVEL));
        assertEquals("ruby", PlayerDataAPI.get(loaded, BAG).method_10558("gem"));
    }

    @Test
    void changesReachTheClientAndSurviveRespawnAndWorldChange() {
        class_3222 player = localPlayer();
        PlayerDataAPI.set(player, LEVEL, 7);
        PlayerDataAPI.set(player, SECRET, "kept on the server");
        // A tick delivers the change to the client; SECRET, with sync mode NONE, does not enter
        // the client store.
        SERVER.tick();
        assertEquals(7, PlayerDataAPI.get(class_310.method_1551().field_1724, LEVEL));
        assertFalse(clientStore().serialize().method_10545(SECRET.id().toString()));

        PlayerDataAPI.set(player, LEVEL, 8);
        // syncNow pushes the value without waiting for a tick.
        PlayerDataAPI.syncNow(player, LEVEL);
        assertEquals(8, PlayerDataAPI.get(class_310.method_1551().field_1724, LEVEL));

        // Both ends get a new player: the server's copies the data, the client's gets a snapshot.
        class_3222 respawned = SERVER.respawn(player, false);
        assertEquals(8, PlayerDataAPI.get(respawned, LEVEL));
        assertEquals(8, PlayerDataAPI.get(class_310.method_1551().field_1724, LEVEL));
        assertFalse(clientStore().serialize().method_10545(SECRET.id().toString()));

        // Overwriting the client copy first shows that the world change sends the server value
        // again.
        clientStore().putRaw(LEVEL, 0);
        SERVER.changeWorld(respawned, new class_3218());
        assertEquals(8, PlayerDataAPI.get(class_310.method_1551().field_1724, LEVEL));
    }

    @Test
    void unknownSyncedKeysAreSkippedAndKeysMissingFromSavedDataReset() {
        class_2487 payload = new class_2487();
        // An unknown id and a string that is not a valid id sit next to a known key; only the
        // known key is applied.
        payload.method_10566("test:unknown", class_2497.method_23247(3));
        payload.method_10566("Not An Id", class_2497.method_23247(3));
        payload.method_10566(LEVEL.id().toString(), class_2497.method_23247(9));
        PlayerDataNetworking.SYNC_CHANNEL.send(localPlayer(), payload);
        assertEquals(9, PlayerDataAPI.get(class_310.method_1551().field_1724, LEVEL));

        PlayerDataStore store = new PlayerDataStore();
        store.set(LEVEL, 4);
        // Deserializing an empty compound resets a key that was set to 4 back to its default.
        store.deserialize(new class_2487());
        assertEquals(1, store.get(LEVEL));
    }
}
