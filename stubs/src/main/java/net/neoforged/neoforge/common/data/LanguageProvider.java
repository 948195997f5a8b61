// Plain stand-in for the host's net.neoforged.neoforge.common.data.LanguageProvider, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class LanguageProvider implements DataProvider {
    /** Key to value, in the order added; a value is a String or a Component. */
    protected final Map<String, Object> data = new LinkedHashMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    protected LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        data.clear();
        addTranslations();
        JsonObject json = new JsonObject();
        data.forEach((key, value) -> json.addProperty(key, value instanceof Component c ? c.getString() : (String) value));
        // With no translations added, this stub still writes a lang file holding an empty JSON
        // object, whereas NeoForge's provider writes no file in that case.
        return DataProvider.saveStable(cache, json,
                output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modid + "/lang/" + locale + ".json"));
    }

    @Override
    public String getName() { return "Languages: " + locale + " for mod: " + modid; }

    public void add(Item key, String name) { add(key.getDescriptionId(), name); }

    public void add(Block key, String name) { add(key.getDescriptionId(), name); }

    public void add(String key, String value) { put(key, value); }

    public void add(String key, Component value) { put(key, value); }

    private void put(String key, Object value) {
        if (data.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }
}
