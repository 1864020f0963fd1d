package net.elrano.slimesapi.api.json;

import java.nio.file.Path;

import net.elrano.slimesapi.util.FileUtils;

public class JsonFileAPI {

    /**
     * Set an existing json file to be pretty printed.
     */
    public static void setPrettyPrint(Path path) {
        // Only forwards path to FileUtils.setPrettyPrint, with no checks here.
        FileUtils.setPrettyPrint(path);
    }
}
