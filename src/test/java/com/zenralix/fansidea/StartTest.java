package com.zenralix.fansidea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** J01: the mod loads. */
class StartTest extends ModTest {
    @Test
    void modLoadsWithItsRegistersAndClientConfig() {
        assertEquals(ModConfig.Type.CLIENT, started.container().getConfigs().getFirst().getType());
        assertSame(Config.SPEC, started.container().getConfigs().getFirst().getSpec());
        assertEquals(78, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals(ZenraLixFansIdea.MODID)).count());
        assertSame(com.zenralix.fansidea.item.ZenraLixFansIdeaItems.IRON_BASIN.get(),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(ZenraLixFansIdea.MODID, "iron_basin")));
    }
}
