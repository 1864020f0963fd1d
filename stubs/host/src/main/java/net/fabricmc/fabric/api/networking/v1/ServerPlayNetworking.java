// Stand-in for Fabric API's ServerPlayNetworking: a loopback in one JVM. What is sent reaches the
// player's client, if it has one; what a client sends arrives through receive.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        if (player.networkHandler.clientEnd != null) {
            ClientPlayNetworking.receive(player.networkHandler.clientEnd, id, buf);
        }
    }

    /** Host part: a packet from the client at the other end of this handler. */
    public static void receive(class_3244 handler, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver != null) {
            receiver.receive(handler.player.server, handler.player, handler, buf, null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
