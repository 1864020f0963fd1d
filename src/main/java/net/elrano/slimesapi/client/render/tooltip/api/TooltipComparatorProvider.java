/*
 * Lets callers install a global comparator for class_5684 values; until one is set, or after
 * setting null, getComparator returns a default that treats every pair as equal.
 */
package net.elrano.slimesapi.client.render.tooltip.api;

import java.util.Comparator;

import net.minecraft.class_5684;

public class TooltipComparatorProvider {
    private static final Comparator<class_5684> DEFAULT = new Comparator<class_5684>() {
        @Override
        public int compare(class_5684 o1, class_5684 o2) {
            return 0;
        }
    };

    /**
     * Null means no comparator has been installed, and getComparator falls back to DEFAULT.
     */
    static Comparator<class_5684> COMPARATOR = null;

    public static void setComparator(Comparator<class_5684> comparator) {
        COMPARATOR = comparator;
    }

    public static Comparator<class_5684> getComparator() {
        return COMPARATOR == null ? DEFAULT : COMPARATOR;
    }
}
