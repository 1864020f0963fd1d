package net.elrano.slimesapi.api.config.v2;

import java.nio.file.Path;
import java.nio.file.Paths;

import net.elrano.slimesapi.config.ConfigBuilder;
import net.elrano.slimesapi.config.ConfigRegistry;
import net.fabricmc.loader.api.FabricLoader;

/**
 * SlimesAPI config registration entrypoint.
 *
 * <p>Call {@link #registerConfig(String, Class)} (or the overload) with your mod id and
 * your config class. When the config is visible in the config screen, the config class
 * must declare a {@code public static String getFile()} method; it is invoked reflectively
 * to find the file the config is bound to.
 */
public final class SlimesConfigAPI {

    private SlimesConfigAPI() {
    }


    public static <T> void registerConfig(String modId, Class<T> configClass) {
        registerConfig(modId, configClass, true);
    }

    public static <T> void registerConfig(String modId, Class<T> configClass, boolean modmenuVisible) {
        // Configs are always initialised; modmenuVisible only decides whether the config-screen
        // registration below happens.
        ConfigBuilder.initializeConfigs(configClass);

        if(!modmenuVisible) return;

        try {
            // getFile must be public and static because it is found with getMethod and invoked
            // with a null target. A missing method or a thrown error becomes a RuntimeException.
            String filePath = (String) configClass.getMethod("getFile").invoke(null);
            Path file = Paths.get(filePath);

            ConfigRegistry.add(modId, configClass, file);
        } catch (Exception e) {
            throw new RuntimeException("Failed to register config " + configClass.getName(), e);
        }
    }

    public static String getFile(String file) {
        return FabricLoader.getInstance().getConfigDir().resolve(file).toString();
    }
}
