package net.elrano.slimesapi.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import net.elrano.slimesapi.CommonInitializer;

/**
 * Loads and writes config files. The format is JSON5 in its plainest form: Gson's pretty JSON with
 * a "// " line above each field for each of its comments, read back in Gson's lenient mode.
 */
public final class ConfigBuilder {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().setLenient().create();

    private ConfigBuilder() {}

    /**
     * Binds the class's @SlimesConfig instance to the file named by its static getFile(): a
     * missing file is written with the defaults, an existing one replaces the instance.
     */
    public static void initializeConfigs(Class<?> configClass) {
        try {
            // getDeclaredMethod, so a config hidden from the screen may keep getFile non-public.
            Method getFile = configClass.getDeclaredMethod("getFile");
            getFile.setAccessible(true);
            Path file = Paths.get((String) getFile.invoke(null));

            Object instance = ConfigInstances.get(configClass);
            if (instance == null) {
                Constructor<?> constructor = configClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                ConfigInstances.set(configClass, instance);
            }
            if (Files.notExists(file)) {
                writeConfig(file, instance, configClass);
                return;
            }
            // Gson builds the instance with its no-arg constructor, so fields absent from the file
            // keep their declared defaults.
            try (Reader reader = Files.newBufferedReader(file)) {
                ConfigInstances.set(configClass, Objects.requireNonNull(GSON.fromJson(reader, configClass), "empty file"));
            }
        } catch (Exception e) {
            CommonInitializer.LOGGER.error("Failed to load config {}", configClass.getName(), e);
        }
    }

    public static void writeConfig(Path file, Object instance, Class<?> configClass) throws IOException {
        StringBuilder out = new StringBuilder();
        write(out, GSON.toJsonTree(instance), configClass, "");
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.writeString(file, out.append('\n'));
    }

    private static void write(StringBuilder out, JsonElement json, Class<?> type, String indent) {
        if (!json.isJsonObject() || json.getAsJsonObject().size() == 0) {
            out.append(GSON.toJson(json).replace("\n", "\n" + indent));
            return;
        }
        String inner = indent + "  ";
        out.append('{');
        Iterator<Map.Entry<String, JsonElement>> members = json.getAsJsonObject().entrySet().iterator();
        while (members.hasNext()) {
            Map.Entry<String, JsonElement> member = members.next();
            Field field = declaredField(type, member.getKey());
            out.append('\n');
            if (field != null) {
                for (Comment comment : field.getAnnotationsByType(Comment.class)) {
                    out.append(inner).append("// ").append(comment.value()).append('\n');
                }
            }
            out.append(inner).append(GSON.toJson(member.getKey())).append(": ");
            write(out, member.getValue(), field == null ? null : field.getType(), inner);
            if (members.hasNext()) {
                out.append(',');
            }
        }
        out.append('\n').append(indent).append('}');
    }

    /** Null for map keys and anything else that is not a field of the type. */
    private static Field declaredField(Class<?> type, String name) {
        try {
            return type == null ? null : type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
