// Stand-in for Minecraft's ClientPlayNetworkHandler: the client end of a connection.
package net.minecraft;

public class class_634 {
    public final class_3244 serverEnd;

    public class_634(class_3244 serverEnd) {
        this.serverEnd = serverEnd;
    }
}
