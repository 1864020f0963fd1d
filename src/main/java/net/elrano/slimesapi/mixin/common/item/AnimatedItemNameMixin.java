/*
 * Replaces an item stack's display name with gradient-colored text when its item implements
 * IGradientName or IAnimatedGradientName, cancelling the vanilla getName by setting the return
 * value at HEAD. The custom name is read from the stack's display NBT, sourceFor picks which text
 * gets colored, and TextAPI builds the styled result. If no source is chosen, or styling throws,
 * nothing is set and the vanilla method runs.
 */
package net.elrano.slimesapi.mixin.common.item;

import net.elrano.slimesapi.api.text.IAnimatedGradientName;
import net.elrano.slimesapi.api.text.IGradientName;
import net.elrano.slimesapi.api.text.TextAPI;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies static or animated gradient (or rainbow) colors to an item's display name.
 * Targets: ItemStack#getName()
 */
@Mixin(class_1799.class)
public abstract class AnimatedItemNameMixin {
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void getName(CallbackInfoReturnable<class_2561> cir) {
        class_1799 stack = (class_1799) (Object) this;

        // A non-null custom name means the stack carries a parseable display Name string.
        class_2561 customName = readCustomName(stack);
        class_2561 baseName = stack.method_7909().method_7864(stack);

        if (stack.method_7909() instanceof IGradientName gradient) {
            class_2561 source = sourceFor(customName, baseName, gradient.applyOnCustomName());
            // Null means the stack is renamed but the item opts out of coloring custom names, so
            // the vanilla body runs instead.
            if (source == null) return;
            try {
                // At least two entries are needed; a shorter array throws here, the catch swallows
                // it and the vanilla name is used.
                int[] colors = gradient.getGradientColors();
                class_5250 itemName = TextAPI.Styles.getStaticGradient(source, colors[0], colors[1]);
                cir.setReturnValue(itemName);
            } catch (Exception ignored) {
            }
        } else if (stack.method_7909() instanceof IAnimatedGradientName animatedGradient) {
            class_2561 source = sourceFor(customName, baseName, animatedGradient.applyOnCustomName());
            if (source == null) return;
            try {
                int[] colors = animatedGradient.getGradientColors();
                class_5250 itemName;
                // In the rainbow case the gradient colors are fetched but not used; only the speed
                // affects the result.
                if (animatedGradient.isRainbowName()) {
                    itemName = TextAPI.Styles.getRainbowGradient(source, 1, animatedGradient.getAnimatedNameSpeed());
                } else {
                    itemName = TextAPI.Styles.getGradient(source, 1, colors[0], colors[1], animatedGradient.getAnimatedNameSpeed());
                }
                cir.setReturnValue(itemName);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * With no custom name the base name is colored; with a custom name it is colored only if
     * allowed, for example a renamed stack with applyOnCustomName false gives null.
     */
    private static class_2561 sourceFor(class_2561 customName, class_2561 baseName, boolean applyOnCustomName) {
        if (customName == null) return baseName;
        return applyOnCustomName ? customName : null;
    }

    private static class_2561 readCustomName(class_1799 stack) {
        class_2487 display = stack.method_7941("display");
        // 8 is the NBT string type
        if (display != null && display.method_10573("Name", 8)) {
            // Parsing is JSON-based text deserialization and may throw on malformed input, so it
            // is guarded.
            try {
                class_2561 parsed = class_2561.class_2562.method_10877(display.method_10558("Name"));
                if (parsed != null) return parsed;
            } catch (Exception ignored) {
            }
            // A Name that throws while parsing or parses to null is removed from the display tag,
            // and null is returned.
            display.method_10551("Name");
        }
        return null;
    }
}
