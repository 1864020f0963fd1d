/*
 * Records each item stack whose tooltip Screen#getTooltipFromItem builds by handing it to
 * TooltipItemStackCache once the method returns; the returned line list is read by nothing here
 * and left as built.
 */
package net.elrano.slimesapi.mixin.client;

import java.util.List;

import net.elrano.slimesapi.client.render.tooltip.impl.TooltipItemStackCache;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts ItemStack tooltip construction on the client to capture the originating item stack.
 * Targets: Screen#getTooltipFromItem
 */
@Mixin(class_437.class)
public abstract class ScreenMixin {
    /**
     * A RETURN injection runs after the vanilla body on each normal return; the handler is static
     * because the targeted method is static.
     */
    @Inject(method = "getTooltipFromItem", at = @At(value = "RETURN"))
    private static void slimesapi$captureStack(class_310 client, class_1799 stack,
                                                CallbackInfoReturnable<List<class_2561>> cir) {
        TooltipItemStackCache.saveItemStack(stack);
    }
}
