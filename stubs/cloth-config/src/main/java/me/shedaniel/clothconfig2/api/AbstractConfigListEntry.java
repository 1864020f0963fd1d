// Stand-in for Cloth Config's AbstractConfigListEntry: a field's name, value and tooltip; its value
// changes as a user's edit would change it, and saving hands the value to the save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final class_2561[] tooltip;
    private final Consumer<T> saveConsumer;
    private T value;

    protected AbstractConfigListEntry(class_2561 fieldName, T value, class_2561[] tooltip, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public class_2561[] getTooltip() {
        return tooltip;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
