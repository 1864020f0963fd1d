/*
 * Gives each player entity its own PlayerDataStore, reachable by casting the player to
 * PlayerDataAccess as PlayerDataNetworking does, and saves and loads that store with the player's
 * NBT. Writing appends the serialized store under one fixed key after vanilla data; reading
 * restores it only when that key is present.
 */
package net.elrano.slimesapi.mixin.common.player;

import net.elrano.slimesapi.data.PlayerDataAccess;
import net.elrano.slimesapi.data.PlayerDataStore;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 資料實體注入：每個 PlayerEntity 掛一個 PlayerDataStore，並隨原版 NBT 讀寫。
 * 欄位為 @Unique。
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityDataMixin implements PlayerDataAccess {

    /**
     * The same key is used for writing and reading, so changing it leaves previously saved data
     * unread.
     */
    @Unique private static final String SLIMESAPI_DATA_KEY = "slimesapi:data";

    /** @Unique 欄位：新實體建立即有 store。 */
    @Unique private final PlayerDataStore slimesapi$store = new PlayerDataStore();

    /**
     * Returns the same store object for the entity's whole life, so changes made through it
     * persist until the next save.
     */
    @Override
    public PlayerDataStore slimesapi$getDataStore() {
        return slimesapi$store;
    }

    /** 寫入 NBT 時附上 store 的序列化資料。 */
    @Inject(method = "writeCustomDataToNbt", at = @At(value = "TAIL"))
    private void slimesapi$writeData(class_2487 nbt, CallbackInfo ci) {
        // Running at TAIL places this entry after vanilla data in the same compound, replacing any
        // existing entry under this key.
        nbt.method_10566(SLIMESAPI_DATA_KEY, slimesapi$store.serialize());
    }

    /** 讀取 NBT 時若有資料則還原 store。 */
    @Inject(method = "readCustomDataFromNbt", at = @At(value = "TAIL"))
    private void slimesapi$readData(class_2487 nbt, CallbackInfo ci) {
        // Player data saved without this key leaves the store as constructed.
        if (nbt.method_10545(SLIMESAPI_DATA_KEY)) {
            slimesapi$store.deserialize(nbt.method_10562(SLIMESAPI_DATA_KEY));
        }
    }
}
