/*
 * Declares a single deprecated lookup that maps a class_1799 argument to an AnimatedText.
 */
package net.elrano.slimesapi.api.text;

import net.minecraft.class_1799;

@Deprecated
public interface IAnimatedText {
    AnimatedText getAnimatedName(class_1799 stack);
}
