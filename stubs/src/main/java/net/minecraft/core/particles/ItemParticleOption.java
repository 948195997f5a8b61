// Plain stand-in for the host's net.minecraft.core.particles.ItemParticleOption, for building and running this mod here; not the host's code.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStackTemplate;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStackTemplate item;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStackTemplate item) { this.type = type; this.item = item; }

    @Override public ParticleType<ItemParticleOption> getType() { return type; }
}
