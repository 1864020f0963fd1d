/*
 * A class_1792 subclass that holds one AnimatedText, passes settings unchanged to its parent, and
 * returns that same AnimatedText from getAnimatedName whatever class_1799 is given.
 */
package net.elrano.slimesapi.item;

import net.elrano.slimesapi.api.text.AnimatedText;
import net.elrano.slimesapi.api.text.IAnimatedText;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class FancyItem extends class_1792 implements IAnimatedText {

    /**
     * Public and reassignable, so a later assignment changes what every following getAnimatedName
     * call returns; the constructor stores null without a check.
     */
    public AnimatedText nameAnimation;

    public FancyItem(class_1792.class_1793 settings, AnimatedText nameAnimation) {
        super(settings);
        this.nameAnimation = nameAnimation;
    }

    public AnimatedText getAnimatedName(class_1799 stack) {
        return this.nameAnimation;
    }
}
