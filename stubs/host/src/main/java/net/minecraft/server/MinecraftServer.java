// Stand-in for Minecraft's server: players join, it ticks, players respawn and change world, and
// Fabric API's events fire where the real host fires them.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class MinecraftServer {
    public final class_3218 overworld = new class_3218();
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One tick: the world's time moves on, then END_SERVER_TICK fires. */
    public void tick() {
        overworld.time++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** A player joins from the given client, or from none when it is null. */
    public class_3222 connect(class_310 client, int permissionLevel) {
        class_3222 player = new class_3222(this, overworld);
        player.permissionLevel = permissionLevel;
        if (client != null) {
            player.networkHandler.clientEnd = new class_634(player.networkHandler);
            client.networkHandler = player.networkHandler.clientEnd;
            client.field_1687 = new class_638();
            newClientPlayer(client, permissionLevel);
        }
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, this);
        return player;
    }

    /** A new player takes the old one's place and connection; its client makes a new player too. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 fresh = new class_3222(this, old.world);
        fresh.permissionLevel = old.permissionLevel;
        fresh.networkHandler = old.networkHandler;
        fresh.networkHandler.player = fresh;
        List<class_3222> players = playerManager.method_14571();
        players.set(players.indexOf(old), fresh);
        if (fresh.networkHandler.clientEnd != null) {
            newClientPlayer(class_310.method_1551(), fresh.permissionLevel);
        }
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, fresh, alive);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    public void changeWorld(class_3222 player, class_3218 destination) {
        class_3218 origin = (class_3218) player.world;
        player.world = destination;
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
    }

    private static void newClientPlayer(class_310 client, int permissionLevel) {
        client.field_1724 = new class_746(client.field_1687);
        client.field_1724.permissionLevel = permissionLevel;
    }
}
