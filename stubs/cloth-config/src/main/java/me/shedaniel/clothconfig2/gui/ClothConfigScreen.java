// Stand-in for Cloth Config's built screen: its categories in order, and what its Save button does.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ClothConfigScreen extends class_437 {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** Every entry's save consumer, children too, then the saving runnable. */
    public void saveAll() {
        categories.forEach(category -> category.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
    }
}
