// Stand-in for Minecraft's Text: a string with a style and siblings.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

public interface class_2561 {
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** Stand-in for Text.Serializer: reads a JSON string or an object's "text". */
    final class class_2562 {
        private class_2562() {
        }

        public static class_5250 method_10877(String json) {
            JsonElement element = JsonParser.parseString(json);
            return method_43470(element.isJsonObject() ? element.getAsJsonObject().get("text").getAsString() : element.getAsString());
        }
    }
}
