/*
 * Shows how a mod wires into SlimesAPI: a static player data key holds an integer coin count whose
 * default comes from a config field, and onInitialize registers the config class before logging
 * its file and the key.
 */
package net.elrano.example;

import com.mojang.serialization.Codec;

import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.config.v2.SlimesConfigAPI;
import net.elrano.slimesapi.api.data.v1.PlayerDataAPI;
import net.elrano.slimesapi.api.data.v1.PlayerDataKey;
import net.elrano.slimesapi.api.data.v1.SyncMode;
import net.elrano.slimesapi.config.Comment;
import net.elrano.slimesapi.config.SlimesConfig;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** An example mod that uses SlimesAPI the way another mod would. */
public class ExampleMod implements ModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("example");

    /**
     * The default lambda reads Config.INSTANCE each time it is called, so it returns whatever
     * instance is in place at that moment rather than a value fixed at class load.
     */
    public static final PlayerDataKey<Integer> COINS = PlayerDataAPI.register(
            ResourceIdentifier.get("example", "coins"), Codec.INT, () -> Config.INSTANCE.startingCoins, SyncMode.OWNER_ONLY);

    public static class Config {
        @SlimesConfig
        public static Config INSTANCE = new Config();

        @Comment("Coins a player starts with")
        public int startingCoins = 10;

        public static String getFile() {
            return SlimesConfigAPI.getFile("example.json5");
        }
    }

    @Override
    public void onInitialize() {
        SlimesConfigAPI.registerConfig("example", Config.class);
        LOGGER.info("Registered config {} and player data key {}", Config.getFile(), COINS);
    }
}
