/*
 * Carries a config class's fully qualified name and the JSON for a whole instance of it; the codec
 * maps each component to a string field of the same name.
 */
package net.elrano.slimesapi.config.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ConfigUpdatePayload(String configClassName, String json) {

    public static final Codec<ConfigUpdatePayload> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.STRING.fieldOf("configClassName").forGetter(ConfigUpdatePayload::configClassName),
                    Codec.STRING.fieldOf("json").forGetter(ConfigUpdatePayload::json)
            ).apply(instance, ConfigUpdatePayload::new));


}
