/*
 * Accessors an implementer supplies: gradient colors, animation speed, a rainbow flag and a
 * custom-name flag.
 */
package net.elrano.slimesapi.api.text;

public interface IAnimatedGradientName {
    boolean applyOnCustomName();
    boolean isRainbowName();
    int getAnimatedNameSpeed();
    int[] getGradientColors();
}
