package net.elrano.slimesapi.config;

import java.lang.reflect.Field;

/**
 * Reflective access to the static field annotated {@code @SlimesConfig}
 * whose type is the config class itself. Used by paths such as network
 * receipt that hold a {@link Class} rather than a typed reference.
 */
public final class ConfigInstances {

    private ConfigInstances() {}

    /**
     * Any lookup or access failure is rethrown as an unchecked RuntimeException that names the
     * config class.
     */
    public static Object get(Class<?> configClass) {
        try {
            Field field = findInstanceField(configClass);
            // Opens non-public fields. Passing null as the target only works if the field is
            // static; otherwise the failure is wrapped like any other.
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Failed to read @SlimesConfig INSTANCE field on " + configClass.getName(), e);
        }
    }

    public static void set(Class<?> configClass, Object value) {
        try {
            Field field = findInstanceField(configClass);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Failed to write @SlimesConfig INSTANCE field on " + configClass.getName(), e);
        }
    }

    private static Field findInstanceField(Class<?> configClass) throws NoSuchFieldException {
        for (Field field : configClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(SlimesConfig.class)
                    && field.getType() == configClass) {
                return field;
            }
        }
        throw new NoSuchFieldException(
                "No @SlimesConfig static field of type " + configClass.getName() + " found.");
    }
}
