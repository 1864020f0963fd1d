// Stand-in for Fabric API's ClientPlayNetworking: the local client's end of the loopback.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_2960 id, class_2540 buf) {
        class_634 handler = class_310.method_1551().networkHandler;
        if (handler == null) {
            throw new IllegalStateException("The client is not connected");
        }
        ServerPlayNetworking.receive(handler.serverEnd, id, buf);
    }

    /** Host part: a packet from the server at the other end of this handler. */
    public static void receive(class_634 handler, class_2960 id, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(id);
        if (receiver != null) {
            // The response sender is null here, where Fabric API passes a sender for replies; a
            // handler that replies through it would throw.
            receiver.receive(class_310.method_1551(), handler, buf, null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
