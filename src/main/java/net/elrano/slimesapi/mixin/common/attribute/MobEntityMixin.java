/*
 * Lets other code add attributes to the default mob attribute builder: once createMobAttributes
 * has built it, the same builder object is passed to the invoker of the
 * IMobEntityAttributeAddition event.
 */
package net.elrano.slimesapi.mixin.common.attribute;

import net.elrano.slimesapi.api.attribute.ILivingEntityAttributeAddition;
import net.minecraft.class_1308;
import net.minecraft.class_5132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets other mods contribute additional attributes when a mob registers its default attributes.
 * Targets: MobEntity#createMobAttributes
 */
@Mixin(class_1308.class)
public class MobEntityMixin {
    @Inject(method = "createMobAttributes", at = @At(value = "RETURN"))
    private static void injectCreateMobAttributes(CallbackInfoReturnable<class_5132.class_5133> cir) {
        // The returned builder is changed in place, so no new return value has to be set.
        class_5132.class_5133 builder = cir.getReturnValue();
        // Runs on every call of createMobAttributes, so listeners see each fresh builder.
        ILivingEntityAttributeAddition.IMobEntityAttributeAddition.EVENT.invoker().addAttribute(builder);
    }
}
