/*
 * Typed client-to-server channel. send encodes a value with the Codec through
 * class_2509.field_11560, nests the result under key "v" in a class_2487, puts that into a new
 * buffer and sends it on id. The server receiver registered for the same id reverses those steps
 * and queues the handler on the server thread. Encode or decode failures are logged and the packet
 * is dropped, so the handler is skipped whenever decoding yields nothing.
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
import net.minecraft.class_3222;

/**
 * A typed client-to-server packet channel. Obtain via {@link NetworkAPI#registerC2S};
 * send from the client, handle on the server (the data is already decoded).
 */
public final class C2SChannel<T> {

    /**
     * The send side and decode must use the same key; S2CChannel declares its own copy of this
     * value.
     */
    private static final String PAYLOAD_KEY = "v";

    private final class_2960 id;
    private final Codec<T> codec;

    public C2SChannel(class_2960 id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    public class_2960 id() {
        return id;
    }

    /**
     * Register the server-side handler for this channel. {@code handler}
     * runs on the server thread with the (already-decoded) data.
     */
    public void registerServerReceiver(BiConsumer<class_3222, T> handler) {
        // The receiver is keyed by id, so registering twice for the same id goes through the
        // global receiver registry rather than this object.
        ServerPlayNetworking.registerGlobalReceiver(id, (server, player, netHandler, buf, sender) -> {
            T decoded = decode(buf);
            if (decoded == null) {
                return;
            }
            // Decoding runs inside the network callback, but the handler is queued with
            // server.execute so it runs on the server thread, as the method comment promises.
            server.execute(() -> handler.accept(player, decoded));
        });
    }

    /**
     * Send {@code data} to the server. Client-only — call from client game code.
     */
    @Environment(EnvType.CLIENT)
    public void send(T data) {
        DataResult<class_2520> result = codec.encodeStart(class_2509.field_11560, data);
        // resultOrPartial logs the error and still yields a partial result when the codec produced
        // one. Only a total failure gives null, and then nothing is sent.
        class_2520 encoded = result.resultOrPartial(err ->
                        CommonInitializer.LOGGER.warn("C2S {} encode failed: {}", id, err))
                .orElse(null);
        if (encoded == null) {
            return;
        }

        class_2487 wrapper = new class_2487();
        wrapper.method_10566(PAYLOAD_KEY, encoded);

        class_2540 buf = PacketByteBufs.create();
        buf.method_10794(wrapper);
        ClientPlayNetworking.send(id, buf);
    }

    /**
     * Returns null when the read compound is null, when it has no "v" entry, or when the codec
     * decode fails completely. The receiver treats null as "drop the packet".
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
                        CommonInitializer.LOGGER.warn("C2S {} decode failed: {}", id, err))
                .map(Pair::getFirst)
                .orElse(null);
    }
}
