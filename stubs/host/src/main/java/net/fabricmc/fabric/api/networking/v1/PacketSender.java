// Stand-in for Fabric API's PacketSender; the code sends no reply through it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
