// Stand-in for Minecraft's TooltipComponent.
package net.minecraft;

public interface class_5684 {
    int method_32661();

    int method_32664(class_327 textRenderer);
}
