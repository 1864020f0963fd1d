// Stand-in for Minecraft's Screen: a title, and the tooltip lines of a stack. Nothing is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    public static List<class_2561> getTooltipFromItem(class_310 client, class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.getName());
        return lines;
    }
}
