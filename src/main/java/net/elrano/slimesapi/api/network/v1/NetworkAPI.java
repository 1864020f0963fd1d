package net.elrano.slimesapi.api.network.v1;

import com.mojang.serialization.Codec;

import net.minecraft.class_2960;

/**
 * Codec-backed networking that removes the Fabric payload/record boilerplate.
 * v1: Client-to-server and Server-to-client channels keyed by an
 * identifier and a typed {@link Codec}
 */
public final class NetworkAPI {

    private NetworkAPI() {}

    /**
     * Create a server-to-client channel. The codec both encodes/decodes.
     */
    public static <T> S2CChannel<T> registerS2C(class_2960 id, Codec<T> codec) {
        // This only builds the channel object. Nothing is registered with Fabric until a receiver
        // is registered on the channel.
        return new S2CChannel<>(id, codec);
    }

    /**
     * Create a client-to-server channel.
     */
    public static <T> C2SChannel<T> registerC2S(class_2960 id, Codec<T> codec) {
        return new C2SChannel<>(id, codec);
    }
}
