package net.elrano.slimesapi;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elrano.example.ExampleMod;
import net.elrano.slimesapi.data.PlayerDataAccess;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void hostLoadsTheModRunsItsEntrypointsAndAppliesItsMixins() {
        GameStart.start();
        assertTrue(FabricLoader.getInstance().isModLoaded("slimesapi"));
        // The join sent the example's synced key to the client: CommonInitializer registered the
        // snapshot, SlimesClient the receiver, and the mixin gave both players a store.
        PlayerDataAccess clientPlayer = assertInstanceOf(PlayerDataAccess.class, class_310.method_1551().field_1724);
        assertTrue(clientPlayer.slimesapi$getDataStore().serialize().method_10545(ExampleMod.COINS.id().toString()));
    }
}
