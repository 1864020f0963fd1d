/*
 * Thin static helpers that each forward one call to MathUtils, class_1299, an entity's world or
 * FabricLoader. They return a look vector, an entity's class_2960 or its string form, world time,
 * or whether a mod id is loaded.
 */
package net.elrano.slimesapi.api;

import net.elrano.slimesapi.math.MathUtils;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;

public class SlimesUtilsAPI {


    public static class_243 getLookVec(class_1309 entity) {
        return MathUtils.getLookingVec(entity);
    }

    /**
     * Builds the string by calling toString on the class_2960 from getEntityIdentifier, so both
     * methods share one lookup.
     */
    public static String getEntityId(class_1297 entity) {
        return getEntityIdentifier(entity).toString();
    }

    public static class_2960 getEntityIdentifier(class_1297 entity) {
        return class_1299.method_5890(entity.method_5864());
    }

    /**
     * Reads the time from the world returned by method_37908, then makes the same method_8510 call
     * as the class_1937 overload.
     */
    public static long getWorldTime(class_1309 entity) {
        return entity.method_37908().method_8510();
    }

    public static long getWorldTime(class_1937 world) {
        return world.method_8510();
    }

    public static boolean isModLoaded(String modid) {
        return FabricLoader.getInstance().isModLoaded(modid);
    }
}
