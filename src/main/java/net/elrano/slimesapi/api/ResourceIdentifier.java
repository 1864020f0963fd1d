/*
 * Static shortcuts that construct a class_2960 from one id string or from a separate namespace and
 * path.
 */
package net.elrano.slimesapi.api;

import net.minecraft.class_2960;

public class ResourceIdentifier {
    public static class_2960 get(String id) {
        return new class_2960(id);
    }

    public static class_2960 get(String namespace, String path) {
        return new class_2960(namespace, path);
    }
}
