package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * TNT 羽毛球 — 与普通羽毛球一样可被球拍击打，命中方块时以 TNT 威力爆炸。
 */
public class TntShuttlecockEntity extends AbstractShuttlecockEntity {
    private static final float TNT_EXPLOSION_RADIUS = 4.0f;

    public final AnimationState spinState = new AnimationState();

    public TntShuttlecockEntity(EntityType<? extends TntShuttlecockEntity> type, Level level) {
        super(type, level);
    }

    /** 创建球体实例并赋予初速度 */
    public static TntShuttlecockEntity create(Level level, Player player, Vec3 velocity) {
        // Starts at the thrower's eye height; the caller still adds it to the level.
        TntShuttlecockEntity entity = new TntShuttlecockEntity(ZenraLixFansIdeaEntities.TNT_SHUTTLECOCK.get(), level);
        entity.setOwner(player);
        entity.setPos(player.getX(), player.getEyeY(), player.getZ());
        entity.setDeltaMovement(velocity);
        return entity;
    }

    @Override
    public void tick() {
        if (this.level().isClientSide()) {
            this.spinState.startIfStopped(this.tickCount);
        }
        super.tick();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        // Explodes only on the server, power 4 with TNT interaction, like a captured TNT in a
        // living shuttlecock. The shuttlecock is discarded either way.
        if (this.level() instanceof ServerLevel serverLevel) {
            Vec3 hit = hitResult.getLocation();
            serverLevel.explode(this, hit.x, hit.y, hit.z, TNT_EXPLOSION_RADIUS, Level.ExplosionInteraction.TNT);
        }
        this.discard();
    }
}
