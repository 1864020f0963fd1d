// Stand-in for Minecraft's ServerPlayerEntity: a player on a server, reached through its network handler.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public class_3244 networkHandler = new class_3244(this);

    public class_3222(MinecraftServer server, class_1937 world) {
        super(world);
        this.server = server;
    }
}
