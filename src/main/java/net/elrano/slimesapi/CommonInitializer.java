package net.elrano.slimesapi;

import net.elrano.slimesapi.config.network.ConfigNetworking;
import net.elrano.slimesapi.data.PlayerDataSyncManager;
import net.elrano.slimesapi.data.network.PlayerDataNetworking;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point for SlimesAPI. Registers the server side of config updates and player data
 * sync.
 */
public class CommonInitializer implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("slimesapi");

    @Override
    public void onInitialize() {
        ConfigNetworking.registerServer();
        PlayerDataNetworking.registerServer();
        PlayerDataSyncManager.register();
    }
}
