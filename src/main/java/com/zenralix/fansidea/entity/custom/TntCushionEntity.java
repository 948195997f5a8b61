/*
 * Adds nothing beyond its base class except reporting the TNT kind and the blast on dismount.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * When a player dismounts the TNT cushion, the cushion discards itself and
 * detonates a TNT-sized explosion (power 4), gated on the tntExplodes gamerule.
 */
public class TntCushionEntity extends AbstractSpecialCushionEntity {

    /**
     * Set before discard, so any later dismount callback returns early and only one blast happens.
     */
    private boolean detonating;

    public TntCushionEntity(EntityType<? extends TntCushionEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public CushionKind getCushionKind() {
        return CushionKind.TNT;
    }

    @Override
    protected void onPassengerDismounted(Entity passenger) {
        // Non-player passengers, client-side calls and repeat calls all return without exploding.
        if (this.detonating || !(passenger instanceof Player) || !(this.level() instanceof ServerLevel level)) {
            return;
        }
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return;
        }
        this.detonating = true;
        // The position is captured before discard so the blast centres where the cushion stood.
        double x = this.getX();
        double y = this.getY();
        double z = this.getZ();
        this.discard();
        // A null source leaves the blast without a causing entity; TNT interaction breaks blocks
        // as TNT would.
        level.explode(null, x, y, z, 4.0f, Level.ExplosionInteraction.TNT);
    }
}
