package net.elrano.slimesapi.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of config classes, looked up by modid or by full config class
 * name, mapping back to the config class and its on-disk file path.
 *
 * <p>Registration order is preserved (insertion ordered), so mods and their
 * entries are listed in the order they were added.
 */
public final class ConfigRegistry {

    public record Entry(String modId, Class<?> configClass, Path file) {}

    private static final Map<String, List<Entry>> BY_MOD = new LinkedHashMap<>();
    private static final Map<String, Entry> BY_KEY = new HashMap<>();

    private ConfigRegistry() {}

    /**
     * A modId's position in BY_MOD is fixed by its first add. Adding a class again appends another
     * entry to that mod's list, while BY_KEY keeps only the latest entry.
     */
    public static synchronized void add(String modId, Class<?> configClass, Path file) {
        Entry entry = new Entry(modId, configClass, file);
        BY_MOD.computeIfAbsent(modId, k -> new ArrayList<>()).add(entry);
        BY_KEY.put(configClass.getName(), entry);
    }

    /**
     * Each list is copied, so later add calls never show up in a snapshot already returned.
     */
    public static synchronized Map<String, List<Entry>> snapshot() {
        Map<String, List<Entry>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<Entry>> e : BY_MOD.entrySet()) {
            copy.put(e.getKey(), List.copyOf(e.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    public static synchronized List<Entry> forMod(String modId) {
        List<Entry> list = BY_MOD.get(modId);
        return list == null ? List.of() : List.copyOf(list);
    }

    /**
     * Returns null for a class name that was never added.
     */
    public static synchronized Entry byKey(String configClassName) {
        return BY_KEY.get(configClassName);
    }
}
