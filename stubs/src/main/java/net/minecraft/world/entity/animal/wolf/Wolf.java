// Plain stand-in for the host's net.minecraft.world.entity.animal.wolf.Wolf, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class Wolf extends PathfinderMob {
    private @Nullable LivingEntity owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    public boolean isTame() { return owner != null; }
    public @Nullable LivingEntity getOwner() { return owner; }
    public void tame(Player player) { this.owner = player; }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean orderedToSit) { this.orderedToSit = orderedToSit; }
    public void setInSittingPose(boolean sitting) { this.inSittingPose = sitting; }
    public void ate() { }
    /**
     * Always false here, unlike the game, which answers true once the owner is 12 or more blocks
     * away.
     */
    public boolean shouldTryTeleportToOwner() { return false; }
    public void tryToTeleportToOwner() { LivingEntity o = owner; if (o != null) setPos(o.getX(), o.getY(), o.getZ()); }
}
