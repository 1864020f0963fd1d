package net.elrano.slimesapi.math;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class MathUtils {

    private MathUtils() {}

    /**
     * The unit vector the entity looks along, from its pitch and yaw in degrees.
     */
    public static class_243 getLookingVec(class_1297 entity) {
        double pitch = Math.toRadians(entity.method_36455());
        double yaw = Math.toRadians(entity.method_36454());
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
