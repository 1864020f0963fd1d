// Stand-in for Minecraft's DefaultAttributeContainer and its Builder: attributes with base values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> baseValues;

    private class_5132(Map<class_1320, Double> baseValues) {
        this.baseValues = baseValues;
    }

    /** getBaseValue; an attribute the container lacks throws, as the real one does. */
    public double method_26864(class_1320 attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> baseValues = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(baseValues));
        }
    }
}
