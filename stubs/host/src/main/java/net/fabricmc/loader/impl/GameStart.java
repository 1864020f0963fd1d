// Stand-in for the game's start under Fabric: the `main` entrypoints, then the `client` ones, an
// integrated server that the local client joins, a few ticks, and the `modmenu` config screens.
package net.fabricmc.loader.impl;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

public final class GameStart {
    private static MinecraftServer server;

    private GameStart() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        for (int i = 0; i < 3; i++) {
            server.tick();
        }
        System.out.println("Ticked 3 times; world time " + server.overworld.method_8510());
        // What ModMenu does when its mod list asks each mod for its config screen.
        Class<?> factoryType = Class.forName("com.terraformersmc.modmenu.api.ConfigScreenFactory");
        for (Object api : FabricLoader.getInstance().getEntrypoints("modmenu", Object.class)) {
            printScreen(api.getClass().getName(), factoryType, api.getClass().getMethod("getModConfigScreenFactory").invoke(api));
            for (Map.Entry<?, ?> provided : ((Map<?, ?>) api.getClass().getMethod("getProvidedConfigScreenFactories").invoke(api)).entrySet()) {
                printScreen(String.valueOf(provided.getKey()), factoryType, provided.getValue());
            }
        }
    }

    /** Starts the game once: entrypoints run, then the local client joins the integrated server as its host. */
    public static synchronized MinecraftServer start() {
        if (server == null) {
            System.out.println("Mods loaded: " + FabricLoader.getInstance().getModIds());
            for (ModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
                System.out.println("main entrypoint: " + entrypoint.getClass().getName());
                entrypoint.onInitialize();
            }
            for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                System.out.println("client entrypoint: " + entrypoint.getClass().getName());
                entrypoint.onInitializeClient();
            }
            server = new MinecraftServer();
            class_310.method_1551().server = server;
            server.connect(class_310.method_1551(), 4);
            System.out.println("Player joined the integrated server from the local client");
        }
        return server;
    }

    private static void printScreen(String owner, Class<?> factoryType, Object factory) throws ReflectiveOperationException {
        class_437 screen = (class_437) factoryType.getMethod("create", class_437.class).invoke(factory, (Object) null);
        System.out.println("Config screen from " + owner + ": " + (screen == null ? "none" : screen.method_25440().getString()));
    }
}
