package net.elrano.slimesapi.data;

/** Internal mixin contract: server players ({@code class_3222}) mix this in. */
public interface PlayerDataAccess {
    /**
     * The slimesapi$ prefix keeps this mixed-in method separate from other members of the player
     * class.
     */
    PlayerDataStore slimesapi$getDataStore();
}
