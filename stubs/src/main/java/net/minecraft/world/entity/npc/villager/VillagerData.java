// Plain stand-in for the host's net.minecraft.world.entity.npc.villager.VillagerData, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

public record VillagerData(Holder<VillagerProfession> profession, int level) {
}
