/*
 * A single static slot that holds the last stack passed to saveItemStack; getItemStack returns
 * null until the first save.
 */
package net.elrano.slimesapi.client.render.tooltip.impl;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

public class TooltipItemStackCache {
    private static class_1799 cache = null;

    public static void saveItemStack(class_1799 itemStack) {
        cache = itemStack;
    }

    @Nullable
    public static class_1799 getItemStack() {
        return cache;
    }

}
