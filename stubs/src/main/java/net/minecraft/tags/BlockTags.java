// Plain stand-in for the host's net.minecraft.tags.BlockTags, for building and running this mod here; not the host's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> CUSHION_USES_COLLISION_SHAPE = bind("cushion_uses_collision_shape");
    public static final TagKey<Block> FIRE = bind("fire");
    public static final TagKey<Block> ICE = bind("ice");
    public static final TagKey<Block> IMPERMEABLE = bind("impermeable");
    /**
     * The game's id for this tag is minecraft:mineable/axe; this stub binds
     * minecraft:mineable_with_axe instead.
     */
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable_with_axe");

    private BlockTags() {}

    public static TagKey<Block> create(Identifier id) { return TagKey.create(Registries.BLOCK, id); }

    private static TagKey<Block> bind(String name) { return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)); }
}
