// Stand-in for Cloth Config's ConfigBuilder: collects categories, by title, into a screen. Nothing is drawn.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private class_2561 title = class_2561.method_43473();
    private Runnable savingRunnable = () -> {
    };

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** Nothing is drawn here, so no screen is ever returned to. */
    public ConfigBuilder setParentScreen(class_437 parent) {
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory());
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    /**
     * With no categories this stub still builds a screen, unlike Cloth Config, which throws when
     * no category was created.
     */
    public class_437 build() {
        return new ClothConfigScreen(title, new ArrayList<>(categories.values()), savingRunnable);
    }
}
