// Stand-in for Minecraft's MinecraftClient: the one local client, its player, world and connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    /** Stand-in fields: the integrated server (null on a remote one) and the connection. */
    public MinecraftServer server;
    public class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1496() {
        return server != null;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
