/*
 * Exercises the config system end to end. Registering writes the defaults with their comments, an
 * existing file is read leniently, and a broken file is left alone. The mod menu screen lists and
 * saves every field, and saves from the screen reach the server, which accepts them only from an
 * op. Tests share static config instances, the files in the config folder, and the client's
 * server, world and permission level; the tests that change these put them back in finally blocks.
 */
package net.elrano.slimesapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.elrano.slimesapi.api.config.v2.SlimesConfigAPI;
import net.elrano.slimesapi.api.json.JsonFileAPI;
import net.elrano.slimesapi.config.Comment;
import net.elrano.slimesapi.config.Comments;
import net.elrano.slimesapi.config.ConfigRegistry;
import net.elrano.slimesapi.config.SlimesConfig;
import net.elrano.slimesapi.config.network.ConfigNetworking;
import net.elrano.slimesapi.config.network.ConfigUpdatePayload;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {

    /**
     * Starts the game once for this class; later lines take the first player of its list and put
     * this server back into the client.
     */
    static final MinecraftServer SERVER = GameStart.start();

    enum Mode { SLOW, FAST }

    public static class Inner {
        @Comment("Nested comment")
        public int depth = 1;
    }

    /**
     * ConfigBuilder writes this as pretty JSON with each Comment on its own // line, recursing
     * into inner so that its field comment is nested too.
     */
    public static class Commented {
        @SlimesConfig
        public static Commented INSTANCE = new Commented();
        @Comments({@Comment("First line"), @Comment("Second line")})
        public int count = 3;
        public Inner inner = new Inner();

        public static String getFile() {
            return SlimesConfigAPI.getFile("test/commented.json5");
        }
    }

    /**
     * INSTANCE starts null and getFile is private: ConfigBuilder finds getFile with
     * getDeclaredMethod and, finding no instance, builds one through the no-arg constructor.
     */
    public static class Hidden {
        @SlimesConfig
        static Hidden INSTANCE;
        int count = 3;
        String name = "default";

        private static String getFile() {
            return SlimesConfigAPI.getFile("test/hidden.json5");
        }
    }

    /**
     * Keeps a non-null default instance so the test can check that it survives a file Gson cannot
     * parse.
     */
    public static class Broken {
        @SlimesConfig
        static Broken INSTANCE = new Broken();
        int count = 3;

        private static String getFile() {
            return SlimesConfigAPI.getFile("test/broken.json5");
        }
    }

    /**
     * One field of each kind the screen is expected to render: primitives, a string, an enum,
     * lists of strings and of objects, a string-keyed map and a nested object.
     */
    public static class Screened {
        @SlimesConfig
        public static Screened INSTANCE = new Screened();
        public boolean enabled = true;
        @Comment("How many")
        public int count = 3;
        public long big = 4L;
        public float ratio = 0.5f;
        public double scale = 2.0;
        public String name = "slime";
        public Mode mode = Mode.SLOW;
        public List<String> tags = new ArrayList<>(List.of("a"));
        public List<Inner> layers = new ArrayList<>(List.of(new Inner()));
        public Map<String, Integer> limits = new LinkedHashMap<>(Map.of("max", 5));
        public Inner inner = new Inner();

        public static String getFile() {
            return SlimesConfigAPI.getFile("test/screened.json5");
        }
    }

    public static class Synced {
        @SlimesConfig
        public static Synced INSTANCE = new Synced();
        public int count = 3;

        public static String getFile() {
            return SlimesConfigAPI.getFile("test/synced.json5");
        }
    }

    /**
     * Registered once before all tests, so the two sync tests find Synced on the screen and its
     * file freshly written.
     */
    @BeforeAll
    static void registerSynced() throws IOException {
        registerFresh("synced", Synced.class, Synced.getFile(), true);
    }

    /**
     * Deleting the file first makes registration take ConfigBuilder's missing-file branch, which
     * writes the defaults.
     */
    static void registerFresh(String modId, Class<?> configClass, String file, boolean visible) throws IOException {
        Files.deleteIfExists(Path.of(file));
        SlimesConfigAPI.registerConfig(modId, configClass, visible);
    }

    /**
     * The slimesapi screen comes from the main factory and every other mod's from the provided
     * factories map; create(null) passes no parent screen.
     */
    static ClothConfigScreen screenOf(String modId) {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        return (ClothConfigScreen) (modId.equals("slimesapi")
                ? api.getModConfigScreenFactory()
                : api.getProvidedConfigScreenFactories().get(modId)).create(null);
    }

    @SuppressWarnings("unchecked")
    static List<String> names(Object entries) {
        return ((List<AbstractConfigListEntry<?>>) entries).stream().map(entry -> entry.getFieldName().getString()).toList();
    }

    @SuppressWarnings("unchecked")
    static <T> AbstractConfigListEntry<T> entry(Object entries, String name) {
        return (AbstractConfigListEntry<T>) ((List<AbstractConfigListEntry<?>>) entries).stream().filter(e -> e.getFieldName().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void registeringWritesTheDefaultsWithTheirComments() throws IOException {
        registerFresh("commented", Commented.class, Commented.getFile(), true);
        // Two-space indent per level, a comma after every member but the last, and a trailing
        // newline from writeConfig.
        assertEquals("""
                {
                  // First line
                  // Second line
                  "count": 3,
                  "inner": {
                    // Nested comment
                    "depth": 1
                  }
                }
                """, Files.readString(Path.of(Commented.getFile())));
        // A visible config is listed under its mod id.
        assertEquals(List.of(Commented.class), ConfigRegistry.forMod("commented").stream().map(ConfigRegistry.Entry::configClass).toList());
    }

    @Test
    void anExistingFileIsReadAndAHiddenConfigIsNotListed() throws IOException {
        Files.createDirectories(Path.of(Hidden.getFile()).getParent());
        // The // comment only parses because Gson reads in lenient mode; name is absent from the
        // file.
        Files.writeString(Path.of(Hidden.getFile()), "{\n  // edited by hand\n  \"count\": 7\n}\n");
        SlimesConfigAPI.registerConfig("hidden", Hidden.class, false);
        assertEquals(7, Hidden.INSTANCE.count);
        // Fields missing from the file keep the value the no-arg constructor gave them.
        assertEquals("default", Hidden.INSTANCE.name);
        // Registering with visible false keeps the class off the list for its mod.
        assertTrue(ConfigRegistry.forMod("hidden").isEmpty());
    }

    @Test
    void anUnreadableFileLeavesTheDefaultsAndTheFile() throws IOException {
        Files.createDirectories(Path.of(Broken.getFile()).getParent());
        // An unclosed array: fromJson throws, and initializeConfigs logs the error and returns
        // without writing.
        Files.writeString(Path.of(Broken.getFile()), "{ \"count\": [");
        Broken defaults = Broken.INSTANCE;
        SlimesConfigAPI.registerConfig("broken", Broken.class, false);
        // Same object, not just equal values: the failed read does not replace the instance.
        assertSame(defaults, Broken.INSTANCE);
        assertEquals("{ \"count\": [", Files.readString(Path.of(Broken.getFile())));
    }

    @Test
    void theModMenuScreenShowsEveryFieldAndSavingWritesTheFile() throws IOException {
        registerFresh("screened", Screened.class, Screened.getFile(), true);
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        // With no integrated server and no world, the screen is expected to edit locally and save
        // straight to the file; the finally block restores both.
        client.server = null;
        client.field_1687 = null;
        try {
            // With nothing registered under slimesapi, its screen shows a single placeholder
            // entry.
            assertEquals(List.of("No configs registered for slimesapi"), names(screenOf("slimesapi").getCategories().get(0).getEntries()));
            ClothConfigScreen screen = screenOf("screened");
            List<AbstractConfigListEntry<?>> entries = screen.getCategories().get(0).getEntries();
            // Entries follow field declaration order; the static INSTANCE is not listed.
            assertEquals(List.of("enabled", "count", "big", "ratio", "scale", "name", "mode", "tags", "layers", "limits", "inner"), names(entries));
            assertEquals("How many", entry(entries, "count").getTooltip()[0].getString());
            // List elements are named by index and map entries by key.
            assertEquals(List.of("[0]"), names(entry(entries, "layers").getValue()));
            assertEquals(List.of("max"), names(entry(entries, "limits").getValue()));

            entry(entries, "count").setValue(9);
            entry(entries, "mode").setValue(Mode.FAST);
            entry(entries, "tags").setValue(List.of("a", "b"));
            entry(entry(entries, "inner").getValue(), "depth").setValue(4);
            // saveAll writes the edited values, including the nested depth, back to the file.
            screen.saveAll();
            String file = Files.readString(Path.of(Screened.getFile()));
            assertTrue(file.contains("\"count\": 9") && file.contains("\"FAST\"") && file.contains("\"b\"") && file.contains("\"depth\": 4"), file);
        } finally {
            client.server = SERVER;
            client.field_1687 = world;
        }
    }

    /**
     * Expects the local player to start as an op; the finally block sets its level back to 4.
     */
    @Test
    void anOpsSavedUpdateReachesTheServerAndOthersAreRefused() throws IOException {
        ClothConfigScreen screen = screenOf("synced");
        entry(screen.getCategories().get(0).getEntries(), "count").setValue(6);
        Synced before = Synced.INSTANCE;
        screen.saveAll();
        // An accepted update installs a new instance rather than editing the old one.
        assertNotSame(before, Synced.INSTANCE);
        assertEquals(6, Synced.INSTANCE.count);
        assertTrue(Files.readString(Path.of(Synced.getFile())).contains("\"count\": 6"));

        // An update naming a class that is not registered must not throw; nothing is asserted
        // about it.
        ConfigNetworking.CHANNEL.send(new ConfigUpdatePayload("no.such.Config", "{}"));
        class_3222 player = SERVER.method_3760().method_14571().get(0);
        // At level 0 the same kind of update is refused and the instance stays the same object.
        player.permissionLevel = 0;
        try {
            Synced current = Synced.INSTANCE;
            ConfigNetworking.CHANNEL.send(new ConfigUpdatePayload(Synced.class.getName(), "{\"count\": 99}"));
            assertSame(current, Synced.INSTANCE);
        } finally {
            player.permissionLevel = 4;
        }
    }

    @Test
    void onARemoteServerWithoutOpTheScreenIsReadOnly() throws IOException {
        // Kept to show that a refused save leaves the file byte for byte unchanged.
        String written = Files.readString(Path.of(Synced.getFile()));
        class_310 client = class_310.method_1551();
        // No local server stands for a remote one; with permission 0, the screen is expected to
        // mark itself read-only in its first entry's name.
        client.server = null;
        client.field_1724.permissionLevel = 0;
        try {
            ClothConfigScreen screen = screenOf("synced");
            List<AbstractConfigListEntry<?>> entries = screen.getCategories().get(0).getEntries();
            assertTrue(entries.get(0).getFieldName().getString().contains("Read-only"));
            Synced before = Synced.INSTANCE;
            int count = before.count;
            entry(entries, "count").setValue(8);
            screen.saveAll();
            assertSame(before, Synced.INSTANCE);
            assertEquals(count, Synced.INSTANCE.count);
            assertEquals(written, Files.readString(Path.of(Synced.getFile())));
        } finally {
            client.server = SERVER;
            client.field_1724.permissionLevel = 4;
        }
    }

    @Test
    void prettyPrintRewritesAJsonFileAndLeavesAnInvalidOne(@TempDir Path dir) throws IOException {
        Path json = Files.writeString(dir.resolve("a.json"), "{\"a\":[1,2]}");
        JsonFileAPI.setPrettyPrint(json);
        // Gson pretty output: two-space indent, each array element on its own line, and no
        // trailing newline.
        assertEquals("{\n  \"a\": [\n    1,\n    2\n  ]\n}", Files.readString(json));

        Path invalid = Files.writeString(dir.resolve("b.json"), "{\"a\":");
        JsonFileAPI.setPrettyPrint(invalid);
        // A missing path is only logged, and the invalid file keeps its text.
        JsonFileAPI.setPrettyPrint(dir.resolve("missing.json"));
        assertEquals("{\"a\":", Files.readString(invalid));
    }
}
