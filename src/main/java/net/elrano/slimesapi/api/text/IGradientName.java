/*
 * Accessors an implementer supplies: gradient colors and whether they apply to a custom name.
 */
package net.elrano.slimesapi.api.text;

public interface IGradientName {
    boolean applyOnCustomName();
    int[] getGradientColors();
}
