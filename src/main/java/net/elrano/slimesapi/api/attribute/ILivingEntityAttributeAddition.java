/*
 * Fabric event through which listeners add attributes to a shared class_5132.class_5133 builder.
 * The array-backed invoker hands that same builder to each registered listener in turn, so all
 * their additions land on one builder. The two nested sub-interfaces extend it without adding
 * methods.
 */
package net.elrano.slimesapi.api.attribute;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_5132;

public interface ILivingEntityAttributeAddition {
    Event<ILivingEntityAttributeAddition> EVENT = EventFactory.createArrayBacked(ILivingEntityAttributeAddition.class,
            (listeners) -> (builder) -> {
                for (ILivingEntityAttributeAddition listener : listeners) {
                    listener.addAttribute(builder);
                }
            });

    void addAttribute(class_5132.class_5133 builder);

    interface IMobEntityAttributeAddition extends ILivingEntityAttributeAddition {}
    interface IPlayerEntityAttributeAddition extends ILivingEntityAttributeAddition {}
}
