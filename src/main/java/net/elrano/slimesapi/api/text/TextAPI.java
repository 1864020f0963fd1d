package net.elrano.slimesapi.api.text;

import java.awt.Color;
import java.util.function.DoubleToIntFunction;
import java.util.function.IntBinaryOperator;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public final class TextAPI {

    private TextAPI() {}

    /**
     * Coloured copies of a text: one literal per character, each with its own RGB colour.
     */
    public static final class Styles {

        private Styles() {}

        /** First character startColor, last endColor, linear between. */
        public static class_5250 getStaticGradient(class_2561 text, int startColor, int endColor) {
            return perCharacter(text, (i, count) -> lerp(startColor, endColor, count < 2 ? 0 : (double) i / (count - 1)));
        }

        /** The colours run start→end→start, cycles times over the text, moving with time. */
        public static class_5250 getGradient(class_2561 text, int cycles, int startColor, int endColor, int speed) {
            return moving(text, cycles, speed, phase -> lerp(startColor, endColor, 1 - Math.abs(1 - 2 * phase)));
        }

        /** Hues at full saturation and brightness, spread and moving as in getGradient. */
        public static class_5250 getRainbowGradient(class_2561 text, int cycles, int speed) {
            return moving(text, cycles, speed, phase -> Color.HSBtoRGB((float) phase, 1f, 1f) & 0xFFFFFF);
        }

        /**
         * The phase runs over [0, 1) cycles times along the text, and speed 1 shifts it by one
         * cycle every ten seconds; speed 0 stands still.
         */
        private static class_5250 moving(class_2561 text, int cycles, int speed, DoubleToIntFunction colorAt) {
            double shift = System.currentTimeMillis() / 10000.0 * speed;
            return perCharacter(text, (i, count) -> {
                double phase = (double) cycles * i / count + shift;
                return colorAt.applyAsInt(phase - Math.floor(phase));
            });
        }

        /** colorAt gets a character's index and the count of characters. */
        private static class_5250 perCharacter(class_2561 text, IntBinaryOperator colorAt) {
            int[] characters = text.getString().codePoints().toArray();
            class_5250 out = class_2561.method_43473();
            for (int i = 0; i < characters.length; i++) {
                int color = colorAt.applyAsInt(i, characters.length);
                out.method_10852(class_2561.method_43470(Character.toString(characters[i])).method_27694(style -> style.method_36139(color)));
            }
            return out;
        }

        private static int lerp(int from, int to, double t) {
            int rgb = 0;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int a = from >> shift & 0xFF;
                int b = to >> shift & 0xFF;
                rgb |= (int) Math.round(a + (b - a) * t) << shift;
            }
            return rgb;
        }
    }
}
