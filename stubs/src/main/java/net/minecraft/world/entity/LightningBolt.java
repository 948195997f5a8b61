// Plain stand-in for the host's net.minecraft.world.entity.LightningBolt, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
}
