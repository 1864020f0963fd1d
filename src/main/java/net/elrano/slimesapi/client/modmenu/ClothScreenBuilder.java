/*
 * Turns a mod's registered config objects into a Cloth Config screen by walking each object's
 * declared fields with reflection. build returns null unless cloth-config is loaded. Otherwise
 * doBuild makes one category per config class and asks buildEntries for its editors.
 * buildFieldEntry then picks an editor per field type and recurses into nested objects, list
 * elements and map values. Save consumers write edits straight back into the instance's fields or
 * map entries. saveAll then either sends each config as JSON over the config channel, for an
 * integrated or remote world, or writes it to its file. A remote player without op gets editors
 * bound to a JSON copy, and no saving runnable is set.
 */
package net.elrano.slimesapi.client.modmenu;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.elrano.slimesapi.CommonInitializer;
import net.elrano.slimesapi.config.Comment;
import net.elrano.slimesapi.config.Comments;
import net.elrano.slimesapi.config.ConfigInstances;
import net.elrano.slimesapi.config.ConfigRegistry;
import net.elrano.slimesapi.config.network.ConfigNetworking;
import net.elrano.slimesapi.config.network.ConfigUpdatePayload;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Builds a Cloth Config screen from a mod's registered configs. Uses
 * reflection over the config POJO's declared fields, so nested objects,
 * lists and maps render as nested sub-categories.
 *
 * <p>Returns null when Cloth Config isn't installed.
 */
public final class ClothScreenBuilder {

    /**
     * Shared Gson used both to deep-copy read-only instances and to serialize configs into
     * ConfigUpdatePayload.
     */
    private static final Gson GSON = new Gson();
    /**
     * Keys of warnings already logged, made of field plus reason, so each skip is logged once; the
     * set is never cleared.
     */
    private static final Set<String> WARNED = new HashSet<>();

    private ClothScreenBuilder() {}

    /**
     * The loader check comes first, so doBuild and its Cloth Config classes only run when that mod
     * is present.
     */
    public static class_437 build(String modId, class_437 parent) {
        if (!FabricLoader.getInstance().isModLoaded("cloth-config")) {
            return null;
        }
        return doBuild(modId, parent);
    }

    private static class_437 doBuild(String modId, class_437 parent) {
        class_310 mc = class_310.method_1551();
        boolean inWorld = mc.field_1687 != null && mc.field_1724 != null;
        boolean integrated = mc.method_1496();
        // Worked case: in a world on a remote server where method_5687(2) is false, remote=true
        // and op=false, so readOnly=true. In an integrated world remote is false, so readOnly
        // stays false whatever op is.
        boolean remote = inWorld && !integrated;
        boolean op = inWorld && mc.field_1724.method_5687(2);
        boolean readOnly = remote && !op;

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470(modId));

        ConfigEntryBuilder eb = builder.entryBuilder();

        List<ConfigRegistry.Entry> entries = ConfigRegistry.forMod(modId);
        // With nothing registered, one category holding a text note is shown instead of an empty
        // screen.
        if (entries.isEmpty()) {
            ConfigCategory empty = builder.getOrCreateCategory(class_2561.method_43470(modId));
            empty.addEntry(eb.startTextDescription(class_2561.method_43470("No configs registered for " + modId)).build());
        }

        for (ConfigRegistry.Entry e : entries) {
            // Categories are keyed by simple class name, so two config classes with the same
            // simple name land in one shared category through getOrCreateCategory.
            ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470(e.configClass().getSimpleName()));

            if (readOnly) {
                category.addEntry(eb
                        .startTextDescription(class_2561.method_43470("§6Read-only — operator permission required to edit on this server"))
                        .build());
            }

            Object instance = ConfigInstances.get(e.configClass());
            // Read-only entries edit a copy, so the live instance keeps the server's values.
            if (readOnly) instance = GSON.fromJson(GSON.toJson(instance), e.configClass());
            for (AbstractConfigListEntry<?> entry : buildEntries(eb, instance)) {
                category.addEntry(entry);
            }
        }

        if (!readOnly) {
            // saveAll looks the instances up again when it runs, so it sends or writes whatever
            // the field save consumers put into them.
            builder.setSavingRunnable(() -> saveAll(modId, integrated, remote));
        }

        return builder.build();
    }

    private static void saveAll(String modId, boolean integrated, boolean remote) {
        for (ConfigRegistry.Entry e : ConfigRegistry.forMod(modId)) {
            Object instance = ConfigInstances.get(e.configClass());
            try {
                // Whenever integrated or remote is set, the change goes out as JSON tagged with
                // the class's full name rather than being written locally; only otherwise is the
                // file written here.
                if (integrated || remote) {
                    ConfigNetworking.CHANNEL.send(new ConfigUpdatePayload(e.configClass().getName(), GSON.toJson(instance)));
                } else {
                    net.elrano.slimesapi.config.ConfigBuilder.writeConfig(e.file(), instance, e.configClass());
                }
            } catch (Exception ex) {
                CommonInitializer.LOGGER.error("Failed to save config {}", e.configClass().getName(), ex);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Field reflection
    // ------------------------------------------------------------------------

    private static List<AbstractConfigListEntry> buildEntries(ConfigEntryBuilder eb, Object pojo) {
        List<AbstractConfigListEntry> out = new ArrayList<>();
        // A null instance yields no entries, so its category stays empty instead of failing.
        if (pojo == null) return out;

        // Only fields declared on the object's own runtime class are listed; superclass fields do
        // not appear.
        for (Field field : pojo.getClass().getDeclaredFields()) {
            if (shouldSkip(field)) continue;
            // Needed so private fields can be read here and written later by trySet.
            field.setAccessible(true);
            try {
                AbstractConfigListEntry<?> entry = buildFieldEntry(eb, pojo, field);
                if (entry != null) out.add(entry);
            } catch (Exception ex) {
                CommonInitializer.LOGGER.warn("Failed to build config entry for field {}.{}",
                        pojo.getClass().getSimpleName(), field.getName(), ex);
            }
        }
        return out;
    }

    private static boolean shouldSkip(Field field) {
        int mods = field.getModifiers();
        // Static and transient fields never appear on the screen, matching what Gson leaves out
        // when it serializes or copies the object.
        return Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic();
    }

    /**
     * Picks an editor from the declared field type in this order: boolean, int, long, float,
     * double (primitive or boxed), then String, enum, List, Map, and finally any non-null object
     * as a nested sub-category. Each editor's default is the value held when the screen opens, so
     * reset restores that value, not a shipped default. A null boxed number or String shows as 0
     * or an empty string.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AbstractConfigListEntry<?> buildFieldEntry(ConfigEntryBuilder eb, Object holder, Field field)
            throws IllegalAccessException {
        Object value = field.get(holder);
        class_2561 name = class_2561.method_43470(field.getName());
        class_2561[] tooltip = tooltipOf(field);
        Class<?> type = field.getType();

        if (type == boolean.class || type == Boolean.class) {
            // A null Boolean shows as false, and saving writes a non-null Boolean back into the
            // field.
            boolean current = value != null && (Boolean) value;
            return eb.startBooleanToggle(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type == int.class || type == Integer.class) {
            int current = value == null ? 0 : (Integer) value;
            return eb.startIntField(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type == long.class || type == Long.class) {
            long current = value == null ? 0L : (Long) value;
            return eb.startLongField(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type == float.class || type == Float.class) {
            float current = value == null ? 0f : (Float) value;
            return eb.startFloatField(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type == double.class || type == Double.class) {
            double current = value == null ? 0d : (Double) value;
            return eb.startDoubleField(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type == String.class) {
            String current = value == null ? "" : (String) value;
            return eb.startStrField(name, current)
                    .setDefaultValue(current)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, v))
                    .build();
        }
        if (type.isEnum()) {
            // A null enum is passed on as-is; startEnum substitutes the first constant.
            Enum current = (Enum) value;
            return startEnum(eb, name, tooltip, (Class) type, current, v -> trySet(field, holder, v));
        }
        if (List.class.isAssignableFrom(type)) {
            return buildListEntry(eb, name, tooltip, field, holder, (List<Object>) value);
        }
        if (Map.class.isAssignableFrom(type)) {
            return buildMapEntry(eb, name, tooltip, field, (Map<String, Object>) value);
        }
        // Nested config object → sub-category.
        if (value != null) {
            return eb.startSubCategory(name, buildEntries(eb, value))
                    .setTooltip(tooltip)
                    .build();
        }
        // Only a null field whose type matches none of the branches above ends here, and it is
        // left off the screen.
        warnOnce(field, "null-or-unsupported field type " + type.getName());
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Enum<T>> AbstractConfigListEntry<?> startEnum(
            ConfigEntryBuilder eb, class_2561 name, class_2561[] tooltip, Class<T> enumClass, Enum current, Consumer<Object> save) {
        // A null current value picks the first declared constant, which also becomes the reset
        // default.
        T value = current == null ? enumClass.getEnumConstants()[0] : (T) current;
        return eb.startEnumSelector(name, enumClass, value)
                .setDefaultValue(value)
                .setTooltip(tooltip)
                .setSaveConsumer(save::accept)
                .build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AbstractConfigListEntry<?> buildListEntry(ConfigEntryBuilder eb, class_2561 name, class_2561[] tooltip,
                                                             Field field, Object holder, List<Object> list) {
        // Raw lists, wildcard lists and lists of parameterized types resolve to null, so they
        // never get the string editor.
        Class<?> elementType = resolveListElementType(field);

        // String lists: string-per-row editor.
        if (elementType == String.class) {
            List<String> strings = new ArrayList<>();
            // Elements of a String list are shown through toString, and null elements become empty
            // rows.
            if (list != null) for (Object o : list) strings.add(o == null ? "" : o.toString());
            return eb.startStrList(name, strings)
                    .setDefaultValue(strings)
                    .setTooltip(tooltip)
                    .setSaveConsumer(v -> trySet(field, holder, new ArrayList<>(v)))
                    .build();
        }

        // List<ConfigPOJO> — render each element as a sub-category labelled [0], [1], …
        if (list != null && !list.isEmpty()) {
            List<AbstractConfigListEntry> children = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Object element = list.get(i);
                // Null elements are skipped but i keeps counting, so labels still match positions:
                // [a, null, b] shows [0] and [2].
                if (element == null) continue;
                class_2561 idxName = class_2561.method_43470("[" + i + "]");
                // Each element's sub-category edits that element object in place; the list itself
                // is never replaced, so elements can't be added or removed here.
                children.add(eb.startSubCategory(idxName, buildEntries(eb, element)).build());
            }
            return eb.startSubCategory(name, (List) children).setTooltip(tooltip).build();
        }

        // Empty list of non-String — can't infer element editor; show a placeholder.
        warnOnce(field, "empty/null list of " + (elementType == null ? "?" : elementType.getName())
                + " — add entries via JSON5");
        return eb.startSubCategory(name, new ArrayList<>()).setTooltip(tooltip).build();
    }

    /**
     * Edits each non-null value in place through map.put under its existing key, so entries can't
     * be added or removed and null values don't appear. The field is only used for the warning
     * when the map is empty or null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AbstractConfigListEntry<?> buildMapEntry(ConfigEntryBuilder eb, class_2561 name, class_2561[] tooltip,
                                                            Field field, Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            List<AbstractConfigListEntry> children = new ArrayList<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                if (val == null) continue;
                AbstractConfigListEntry<?> built = buildMapValue(eb, key, val, map);
                if (built != null) children.add(built);
            }
            return eb.startSubCategory(name, (List) children).setTooltip(tooltip).build();
        }
        warnOnce(field, "empty/null map — add entries via JSON5");
        return eb.startSubCategory(name, new ArrayList<>()).setTooltip(tooltip).build();
    }

    /**
     * Chooses the editor from the value's runtime class, since a map value has no declared field
     * type. Matches are exact class checks, and an enum is caught by instanceof. Any value that
     * matches none of these becomes a nested sub-category of its own declared fields.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static AbstractConfigListEntry<?> buildMapValue(ConfigEntryBuilder eb, String key, Object val,
                                                            Map<String, Object> map) {
        class_2561 label = class_2561.method_43470(key);
        Class<?> type = val.getClass();

        if (type == Boolean.class) {
            return eb.startBooleanToggle(label, (Boolean) val)
                    .setDefaultValue((Boolean) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (type == Integer.class) {
            return eb.startIntField(label, (Integer) val)
                    .setDefaultValue((Integer) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (type == Long.class) {
            return eb.startLongField(label, (Long) val)
                    .setDefaultValue((Long) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (type == Float.class) {
            return eb.startFloatField(label, (Float) val)
                    .setDefaultValue((Float) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (type == Double.class) {
            return eb.startDoubleField(label, (Double) val)
                    .setDefaultValue((Double) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (type == String.class) {
            return eb.startStrField(label, (String) val)
                    .setDefaultValue((String) val)
                    .setSaveConsumer(v -> map.put(key, v))
                    .build();
        }
        if (val instanceof Enum) {
            // Map values have no field to carry a comment annotation, so the enum editor gets an
            // empty tooltip.
            return startEnum(eb, label, new class_2561[0], (Class) type, (Enum) val, v -> map.put(key, v));
        }
        return eb.startSubCategory(label, buildEntries(eb, val)).build();
    }

    /**
     * Returns the single type argument only when it is a plain class: List<String> gives String,
     * while a raw List, List<?> or List<List<String>> gives null.
     */
    private static Class<?> resolveListElementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType pt) {
            Type[] args = pt.getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class<?> c) return c;
        }
        return null;
    }

    private static class_2561[] tooltipOf(Field field) {
        List<String> lines = new ArrayList<>();
        if (field.isAnnotationPresent(Comments.class)) {
            for (Comment c : field.getAnnotation(Comments.class).value()) lines.add(c.value());
        } else if (field.isAnnotationPresent(Comment.class)) {
            lines.add(field.getAnnotation(Comment.class).value());
        }
        if (lines.isEmpty()) return new class_2561[0];
        class_2561[] arr = new class_2561[lines.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = class_2561.method_43470(lines.get(i));
        return arr;
    }

    /**
     * An IllegalAccessException while writing is logged rather than thrown out of the Cloth save
     * consumer.
     */
    private static void trySet(Field field, Object holder, Object value) {
        try {
            field.set(holder, value);
        } catch (IllegalAccessException ex) {
            CommonInitializer.LOGGER.error("Failed to set {}.{}", holder.getClass().getSimpleName(), field.getName(), ex);
        }
    }

    private static void warnOnce(Field field, String reason) {
        // The reason is part of the key, so the same field can log once per distinct reason, for
        // example "empty/null map — add entries via JSON5".
        String key = field.getDeclaringClass().getName() + "." + field.getName() + "::" + reason;
        if (WARNED.add(key)) {
            CommonInitializer.LOGGER.warn("ModMenu skip {}.{}: {}",
                    field.getDeclaringClass().getSimpleName(), field.getName(), reason);
        }
    }
}
