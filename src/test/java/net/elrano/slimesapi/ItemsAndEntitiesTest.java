/*
 * Checks item name styling, attribute defaults, tooltip bookkeeping and small helpers against a
 * running game. Gem names take a fixed gradient from their colours, and Glow names take a gradient
 * or rainbow whose motion is frozen by speed 0. The expected colours are what per-character linear
 * blending in RGB or hue gives for names of three or four characters.
 */
package net.elrano.slimesapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.elrano.slimesapi.api.ResourceIdentifier;
import net.elrano.slimesapi.api.SlimesUtilsAPI;
import net.elrano.slimesapi.api.attribute.ILivingEntityAttributeAddition;
import net.elrano.slimesapi.api.text.IAnimatedGradientName;
import net.elrano.slimesapi.api.text.IGradientName;
import net.elrano.slimesapi.client.render.tooltip.api.TooltipComparatorProvider;
import net.elrano.slimesapi.client.render.tooltip.impl.SlimesTooltipMarkerComponent;
import net.elrano.slimesapi.client.render.tooltip.impl.TooltipItemStackCache;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ItemsAndEntitiesTest {

    static final MinecraftServer SERVER = GameStart.start();

    /**
     * The colours and whether custom names are styled come from the constructor, so each test can
     * build the case it needs.
     */
    static class Gem extends class_1792 implements IGradientName {
        final int[] colors;
        final boolean onCustomName;

        Gem(int[] colors, boolean onCustomName) {
            super(new class_1792.class_1793());
            this.colors = colors;
            this.onCustomName = onCustomName;
        }

        @Override
        public boolean applyOnCustomName() {
            return onCustomName;
        }

        @Override
        public int[] getGradientColors() {
            return colors;
        }
    }

    static class Glow extends class_1792 implements IAnimatedGradientName {
        final boolean rainbow;

        Glow(boolean rainbow) {
            super(new class_1792.class_1793());
            this.rainbow = rainbow;
        }

        @Override
        public boolean applyOnCustomName() {
            return false;
        }

        @Override
        public boolean isRainbowName() {
            return rainbow;
        }

        @Override
        public int getAnimatedNameSpeed() {
            // Speed 0 removes the time shift, so the animated colours are the same on every run.
            return 0;
        }

        @Override
        public int[] getGradientColors() {
            return new int[] {0x000000, 0xFFFFFF};
        }
    }

    /**
     * Reads the RGB colour of each sibling of the name; a name with no siblings gives an empty
     * list.
     */
    static List<Integer> colors(class_2561 name) {
        return name.method_10855().stream().map(c -> c.method_10866().method_10973().method_27716()).toList();
    }

    static class_1799 named(class_1792 item, String customName) {
        class_1799 stack = new class_1799(item);
        // Stores the custom name as a JSON text in the Name entry of the display compound.
        stack.method_7911("display").method_10582("Name", "{\"text\":\"" + customName + "\"}");
        return stack;
    }

    @Test
    void aGradientItemsNameRunsFromItsFirstColourToItsLast() {
        class_2561 name = new class_1799(new Gem(new int[] {0xFF0000, 0x0000FF}, false)).getName();
        assertEquals("Gem", name.getString());
        // Three characters give blend steps 0, 0.5 and 1; halfway, each channel is 127.5, which
        // rounds to 0x80.
        assertEquals(List.of(0xFF0000, 0x800080, 0x0000FF), colors(name));
    }

    @Test
    void aCustomNameIsStyledOnlyWhenTheItemAsks() {
        assertEquals(List.of(), colors(named(new Gem(new int[] {0xFF0000, 0x0000FF}, false), "Mine").getName()));
        class_2561 styled = named(new Gem(new int[] {0xFF0000, 0x0000FF}, true), "Mine").getName();
        assertEquals("Mine", styled.getString());
        // Characters 0 and 3 of Mine are the two ends of the gradient.
        assertEquals(List.of(0xFF0000, 0x0000FF), List.of(colors(styled).get(0), colors(styled).get(3)));
        // With only one colour there is no gradient, so the name is expected to carry no
        // per-character siblings.
        class_2561 plain = new class_1799(new Gem(new int[] {0xFF0000}, false)).getName();
        assertEquals(List.of(), plain.method_10855());
    }

    @Test
    void animatedNamesRunAGradientThereAndBackOrARainbow() {
        // Four characters step the phase by a quarter. Going there and back maps it to 0, 0.5, 1
        // and 0.5, and as hues it gives 0°, 90°, 180° and 270°.
        assertEquals(List.of(0x000000, 0x808080, 0xFFFFFF, 0x808080), colors(new class_1799(new Glow(false)).getName()));
        assertEquals(List.of(0xFF0000, 0x80FF00, 0x00FFFF, 0x8000FF), colors(new class_1799(new Glow(true)).getName()));
    }

    @Test
    void attributeListenersAddToEveryMobsDefaultsInOrder() {
        class_1320 jump = new class_1320("test.jump");
        // Both listeners add the same attribute; the later one's 2.5 is the value the built
        // defaults keep.
        ILivingEntityAttributeAddition.EVENT.register(builder -> builder.method_26868(jump, 1.0));
        ILivingEntityAttributeAddition.EVENT.register(builder -> builder.method_26868(jump, 2.5));
        class_5132 attributes = class_1308.createMobAttributes().method_26866();
        assertEquals(2.5, attributes.method_26864(jump));
        // An attribute already in the mob defaults keeps its value of 16 alongside the added one.
        assertEquals(16.0, attributes.method_26864(class_5134.field_23717));
    }

    @Test
    void buildingATooltipRecordsItsStack() {
        class_1799 stack = new class_1799(new Gem(new int[] {0xFF0000, 0x0000FF}, false));
        class_437.getTooltipFromItem(class_310.method_1551(), stack);
        assertSame(stack, TooltipItemStackCache.getItemStack());
        // Null is set first, and the comparator read back still rates the marker equal to null.
        TooltipComparatorProvider.setComparator(null);
        assertEquals(0, TooltipComparatorProvider.getComparator().compare(SlimesTooltipMarkerComponent.INSTANCE, null));
        // The two marker methods called here are expected to add up to zero.
        assertEquals(0, SlimesTooltipMarkerComponent.INSTANCE.method_32661() + SlimesTooltipMarkerComponent.INSTANCE.method_32664(null));
    }

    @Test
    void utilitiesReadTheEntityItsWorldAndTheLoader() {
        // Yaw 90 gives x = -sin 90° = -1 and z = cos 90° = 0; pitch -90 then gives y = -sin(-90°)
        // = 1.
        class_1308 mob = new class_1308(new class_1299(new class_2960("minecraft:zombie")), SERVER.overworld);
        mob.method_36456(90);
        class_243 west = SlimesUtilsAPI.getLookVec(mob);
        assertEquals(-1, west.field_1352, 1e-9);
        assertEquals(0, west.field_1350, 1e-9);
        mob.method_36457(-90);
        assertEquals(1, SlimesUtilsAPI.getLookVec(mob).field_1351, 1e-9);

        assertEquals("minecraft:zombie", SlimesUtilsAPI.getEntityId(mob));
        SERVER.tick();
        // After a tick, the entity's world time matches the overworld's.
        assertEquals(SERVER.overworld.method_8510(), SlimesUtilsAPI.getWorldTime(mob));
        assertTrue(SlimesUtilsAPI.isModLoaded("cloth-config"));
        // An identifier parsed from "a:b" equals one built from its two parts in the other
        // package.
        assertEquals(ResourceIdentifier.get("a:b"), net.elrano.slimesapi.api.resource.v1.ResourceIdentifier.of("a", "b"));
    }
}
