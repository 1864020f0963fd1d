// Stand-in for Minecraft's ServerPlayNetworkHandler: the server end of a player's connection.
package net.minecraft;

public class class_3244 {
    public class_3222 player;
    /** The client end, null for a player without a client. */
    public class_634 clientEnd;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }
}
