/*
 * Sends values through codec-backed channels between the test server and its client.
 * Server-to-client sends reach only players with a client, client-to-server sends arrive with the
 * sending player, and packets the codec cannot decode are dropped before the handler.
 */
package net.elrano.slimesapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.network.v1.C2SChannel;
import net.elrano.slimesapi.api.network.v1.NetworkAPI;
import net.elrano.slimesapi.api.network.v1.S2CChannel;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class NetworkTest {

    static final MinecraftServer SERVER = GameStart.start();

    @Test
    void serverToClientSendsReachOnlyTheClientsPlayer() {
        S2CChannel<String> channel = NetworkAPI.registerS2C(ResourceIdentifier.get("test", "s2c"), Codec.STRING);
        List<String> received = new ArrayList<>();
        channel.registerClientReceiver((client, text) -> received.add(text));
        class_3222 local = SERVER.method_3760().method_14571().get(0);
        // A player with no connection, so anything sent only to it should not arrive.
        class_3222 withoutClient = SERVER.connect(null, 0);

        channel.send(local, "one");
        channel.sendAll(SERVER, "all");
        channel.sendTo(List.of(withoutClient, local), "some");
        channel.sendTo(List.of(withoutClient), "none");
        // Each send that includes the local player delivers once; the send to withoutClient alone
        // delivers nothing.
        assertEquals(List.of("one", "all", "some"), received);
    }

    @Test
    void clientToServerSendArrivesWithTheSendingPlayer() {
        C2SChannel<Integer> channel = NetworkAPI.registerC2S(ResourceIdentifier.get("test", "c2s"), Codec.INT);
        List<Object> received = new ArrayList<>();
        channel.registerServerReceiver((player, number) -> {
            received.add(player);
            received.add(number);
        });
        channel.send(5);
        // Expected: the server's first player, then the decoded 5.
        assertEquals(List.of(SERVER.method_3760().method_14571().get(0), 5), received);
    }

    @Test
    void undecodablePacketsNeverReachTheHandler() {
        C2SChannel<Integer> channel = NetworkAPI.registerC2S(ResourceIdentifier.get("test", "strict"), Codec.INT);
        List<Integer> received = new ArrayList<>();
        channel.registerServerReceiver((player, number) -> received.add(number));

        // Raw buffers skip the channel's encoder: an empty compound and one whose v entry is a
        // string both fail to decode as an int.
        ClientPlayNetworking.send(channel.id(), PacketByteBufs.create().method_10794(new class_2487()));
        class_2487 wrongType = new class_2487();
        wrongType.method_10582("v", "not a number");
        ClientPlayNetworking.send(channel.id(), PacketByteBufs.create().method_10794(wrongType));
        assertTrue(received.isEmpty());
    }
}
