package net.elrano.slimesapi.client.render.tooltip.impl;

import net.minecraft.class_327;
import net.minecraft.class_5684;

// Zero-size tooltip component that takes no space and serves only as a marker.
public final class SlimesTooltipMarkerComponent implements class_5684 {
    /**
     * The private constructor below makes this shared instance the only one ever created.
     */
    public static final SlimesTooltipMarkerComponent INSTANCE = new SlimesTooltipMarkerComponent();
    private SlimesTooltipMarkerComponent() {
    }

    @Override
    public int method_32661() {
        // Both overrides return zero for any input, keeping the component zero-size.
        return 0;
    }

    @Override
    public int method_32664(class_327 textRenderer) {
        return 0;
    }
}
