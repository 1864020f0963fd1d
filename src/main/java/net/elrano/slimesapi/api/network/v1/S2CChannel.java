/*
 * Typed server-to-client channel. Each send method encodes the value once: Codec output through
 * class_2509.field_11560 is nested under "v" in a class_2487 and put into a buffer. The buffer is
 * then sent on id to one player, to the player list from method_3760().method_14571(), or to a
 * caller-given iterable. The client receiver reverses the encoding and queues the handler on the
 * client thread. A failed encode logs a warning and sends nothing; a failed decode logs a warning
 * and skips the handler.
 */
package net.elrano.slimesapi.api.network.v1;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.BiConsumer;

import net.elrano.slimesapi.CommonInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A typed server-to-client packet channel. Obtain via {@link NetworkAPI#registerS2C};
 * feed it server-side from {@code sendTo} etc, and handle it client-side from {@code handler}.
 */
public final class S2CChannel<T> {

    /**
     * Must match what decode reads; C2SChannel keeps its own separate copy of this key.
     */
    private static final String PAYLOAD_KEY = "v";

    private final class_2960 id;
    private final Codec<T> codec;

    public S2CChannel(class_2960 id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    public class_2960 id() {
        return id;
    }

    /**
     * Send {@code data} to a single player. Server-side.
     */
    public void send(class_3222 player, T data) {
        // A single recipient gets the encoded buffer itself. Only the multi-player methods wrap it
        // per send.
        class_2540 buf = encode(data);
        if (buf == null) {
            return;
        }
        ServerPlayNetworking.send(player, id, buf);
    }

    /**
     * Send {@code data} to every currently-connected player. Server-side.
     */
    public void sendAll(MinecraftServer server, T data) {
        // Encoding happens once, before the loop, so its cost and any failure warning appear once
        // per call rather than once per player.
        class_2540 buf = encode(data);
        if (buf == null) {
            return;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            // Each player is sent a PacketByteBufs.duplicate of the one encoded buffer instead of
            // the buffer itself, so every send starts from its own view of the same encoded data.
            ServerPlayNetworking.send(player, id, PacketByteBufs.duplicate(buf));
        }
    }

    /**
     * Send {@code data} to a given set of players. Server-side.
     */
    public void sendTo(Iterable<class_3222> players, T data) {
        // An empty iterable still runs the encode but sends nothing.
        class_2540 buf = encode(data);
        if (buf == null) {
            return;
        }
        for (class_3222 player : players) {
            ServerPlayNetworking.send(player, id, PacketByteBufs.duplicate(buf));
        }
    }

    /**
     * Register the client-side handler for this channel. {@code handler}
     * runs on the client thread with the (already-decoded) data.
     */
    @Environment(EnvType.CLIENT)
    public void registerClientReceiver(BiConsumer<class_310, T> handler) {
        ClientPlayNetworking.registerGlobalReceiver(id, (client, netHandler, buf, sender) -> {
            T decoded = decode(buf);
            if (decoded == null) {
                return;
            }
            // The handler is queued with client.execute, so it runs on the client thread even
            // though decoding happened in the network callback.
            client.execute(() -> handler.accept(client, decoded));
        });
    }

    /**
     * Returns null when the codec gives no result at all. Each send method checks for this and
     * returns before sending anything.
     */
    private class_2540 encode(T data) {
        DataResult<class_2520> result = codec.encodeStart(class_2509.field_11560, data);
        class_2520 encoded = result.resultOrPartial(err ->
                        CommonInitializer.LOGGER.warn("S2C {} encode failed: {}", id, err))
                .orElse(null);
        if (encoded == null) {
            return null;
        }

        class_2487 wrapper = new class_2487();
        wrapper.method_10566(PAYLOAD_KEY, encoded);

        class_2540 buf = PacketByteBufs.create();
        buf.method_10794(wrapper);
        return buf;
    }

    /**
     * Null comes back for a null compound, a missing "v" entry or a completely failed decode.
     * registerClientReceiver then returns without calling the handler.
     */
    private T decode(class_2540 buf) {
        class_2487 wrapper = buf.method_10798();
        if (wrapper == null) {
            return null;
        }
        class_2520 payload = wrapper.method_10580(PAYLOAD_KEY);
        if (payload == null) {
            return null;
        }
        DataResult<Pair<T, class_2520>> result = codec.decode(class_2509.field_11560, payload);
        return result.resultOrPartial(err ->
                        CommonInitializer.LOGGER.warn("S2C {} decode failed: {}", id, err))
                .map(Pair::getFirst)
                .orElse(null);
    }
}
