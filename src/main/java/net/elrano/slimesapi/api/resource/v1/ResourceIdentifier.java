/*
 * Static factories that build a class_2960, either from a namespace and a path or from one id
 * string.
 */
package net.elrano.slimesapi.api.resource.v1;

import net.minecraft.class_2960;

public class ResourceIdentifier {
    public static class_2960 of(String namespace, String path) {
        return new class_2960(namespace, path);
    }
    public static class_2960 of(String id) {
        return new class_2960(id);
    }
}
