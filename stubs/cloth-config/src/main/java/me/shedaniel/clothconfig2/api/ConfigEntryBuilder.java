// Stand-in for Cloth Config's ConfigEntryBuilder: one generic builder serves every kind of entry.
// A sub-category's value is its list of child entries, and saving it saves each child.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {
    }

    public Field<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new Field<>(name, value);
    }

    public Field<Integer> startIntField(class_2561 name, int value) {
        return new Field<>(name, value);
    }

    public Field<Long> startLongField(class_2561 name, long value) {
        return new Field<>(name, value);
    }

    public Field<Float> startFloatField(class_2561 name, float value) {
        return new Field<>(name, value);
    }

    public Field<Double> startDoubleField(class_2561 name, double value) {
        return new Field<>(name, value);
    }

    public Field<String> startStrField(class_2561 name, String value) {
        return new Field<>(name, value);
    }

    /**
     * The type argument is ignored here; Cloth Config uses it to find the constants that the
     * selector cycles through.
     */
    public <E extends Enum<?>> Field<E> startEnumSelector(class_2561 name, Class<E> type, E value) {
        return new Field<>(name, value);
    }

    public Field<List<String>> startStrList(class_2561 name, List<String> value) {
        return new Field<>(name, value);
    }

    @SuppressWarnings("rawtypes")
    public Field<List<AbstractConfigListEntry>> startSubCategory(class_2561 name, List<AbstractConfigListEntry> entries) {
        return new Field<>(name, entries).setSaveConsumer(children -> children.forEach(AbstractConfigListEntry::save));
    }

    public Field<Void> startTextDescription(class_2561 text) {
        return new Field<>(text, null);
    }

    public static final class Field<T> {
        private final class_2561 name;
        private final T value;
        private class_2561[] tooltip = new class_2561[0];
        private Consumer<T> saveConsumer = value -> {
        };

        private Field(class_2561 name, T value) {
            this.name = name;
            this.value = value;
        }

        /** Nothing is drawn here, so there is no reset button that would read it. */
        public Field<T> setDefaultValue(T defaultValue) {
            return this;
        }

        public Field<T> setTooltip(class_2561... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public AbstractConfigListEntry<T> build() {
            return new AbstractConfigListEntry<>(name, value, tooltip, saveConsumer) {
            };
        }
    }
}
