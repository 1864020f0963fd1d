package net.elrano.slimesapi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.elrano.slimesapi.CommonInitializer;

public final class FileUtils {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private FileUtils() {}

    /**
     * Rewrites an existing JSON file pretty-printed. A missing or invalid file is logged and left
     * as it is.
     */
    public static void setPrettyPrint(Path path) {
        try {
            Files.writeString(path, GSON.toJson(JsonParser.parseString(Files.readString(path))));
        } catch (IOException | JsonParseException e) {
            CommonInitializer.LOGGER.error("Failed to pretty-print {}", path, e);
        }
    }
}
