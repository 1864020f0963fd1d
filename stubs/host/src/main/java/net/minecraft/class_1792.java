// Stand-in for Minecraft's Item: with no registry here, an item is named after its class.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(getClass().getSimpleName());
    }

    public static class class_1793 {
    }
}
