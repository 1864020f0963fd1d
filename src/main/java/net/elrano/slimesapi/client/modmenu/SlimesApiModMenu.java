/*
 * Registers with Mod Menu. The "slimesapi" entry and every other mod id found in the
 * ConfigRegistry snapshot each get a factory that calls ClothScreenBuilder.build when opened. That
 * call returns null when Cloth Config is missing.
 */
package net.elrano.slimesapi.client.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.HashMap;
import java.util.Map;

import net.elrano.slimesapi.config.ConfigRegistry;

public class SlimesApiModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> ClothScreenBuilder.build("slimesapi", parent);
    }

    @Override
    public Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories() {
        Map<String, ConfigScreenFactory<?>> map = new HashMap<>();
        // The id list is taken from the snapshot once, when Mod Menu asks; the "slimesapi" id is
        // skipped because getModConfigScreenFactory already covers it.
        for (String modId : ConfigRegistry.snapshot().keySet()) {
            if (modId.equals("slimesapi")) continue;
            map.put(modId, parent -> ClothScreenBuilder.build(modId, parent));
        }
        return map;
    }
}
