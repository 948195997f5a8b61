/*
 * Turns a swing of the battledore into a launch: both an entity attack and a block left-click are
 * cancelled and routed into startSwing, which plays the arm swing on both sides but runs the
 * entity work only on the server. On the server, each eligible entity in a box around the player's
 * eyes is serialized, replaced by a LivingShuttlecockEntity holding that snapshot, and launched,
 * and then every live shuttlecock in the box is launched by the stack's mode. In VERTICAL mode a
 * left-clicked block is also turned into a falling block entity that shoots upward.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.data.component.BattledoreMode;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.custom.AbstractShuttlecockEntity;
import com.zenralix.fansidea.entity.custom.LivingShuttlecockEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class BattledoreHandler {

    /**
     * Half-width of the search box, so the box spans 10 blocks on each axis around the eyes.
     */
    public static final double SWING_RANGE = 5.0;
    public static final double FALLING_BLOCK_UP_SPEED = 1.5;

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        final Player player = event.getEntity();
        if (!isBattledore(player)) {
            return;
        }

        // Cancelling keeps the normal attack from running, so the battledore never deals the usual
        // hit.
        event.setCanceled(true);
        startSwing(player);
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        final Player player = event.getEntity();
        if (!isBattledore(player)) {
            return;
        }

        // The swing happens in every mode, but only VERTICAL lifts the block, and only on the
        // server, since the level has to be changed there.
        event.setCanceled(true);
        startSwing(player);

        if (event.getLevel().isClientSide() || getMode(player.getMainHandItem()) != BattledoreMode.VERTICAL) {
            return;
        }

        launchBlockAsFalling(player, event.getPos());
    }

    private static boolean isBattledore(Player player) {
        return player.getMainHandItem().is(ZenraLixFansIdeaItems.BATTLEDORE.get());
    }

    /**
     * A stack with no mode component behaves as LIFT.
     */
    private static BattledoreMode getMode(ItemStack stack) {
        final BattledoreMode mode = stack.get(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get());
        return mode == null ? BattledoreMode.LIFT : mode;
    }

    private static void startSwing(Player player) {
        player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);
        player.resetOnlyAttackStrengthTicker();

        // The client stops after the animation, so the entity search, conversion and sound run
        // once, in the server's level.
        if (player.level().isClientSide()) {
            return;
        }

        swing(player);
    }

    private static void swing(Player player) {
        final Level level = player.level();
        final ItemStack stack = player.getMainHandItem();
        final BattledoreMode mode = getMode(stack);
        final Vec3 center = player.getEyePosition();
        // A zero-size box grown by SWING_RANGE is a cube, not a sphere, so corner targets up to
        // about 8.7 blocks away are still reached.
        final AABB area = new AABB(center, center).inflate(SWING_RANGE);

        final List<Entity> targets = level.getEntitiesOfClass(Entity.class, area, entity -> canConvert(entity, player));
        for (Entity target : targets) {
            convertToShuttle(level, target, player, mode);
        }

        final List<AbstractShuttlecockEntity> shuttles = level.getEntitiesOfClass(
                AbstractShuttlecockEntity.class,
                area,
                AbstractShuttlecockEntity::isAlive
        );
        for (AbstractShuttlecockEntity shuttle : shuttles) {
            launch(shuttle, player, mode);
        }

        level.playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS,
                1.0f,
                1.2f
        );
    }

    /**
     * Everything else that is alive can be converted, including dropped items and vehicles other
     * than the one the player is riding.
     */
    private static boolean canConvert(Entity entity, Player player) {
        return entity.isAlive()
                && entity != player
                && entity != player.getVehicle()
                && !(entity instanceof Player)
                && !(entity instanceof AbstractShuttlecockEntity)
                && !(entity instanceof Projectile)
                && !(entity instanceof Interaction)
                && !(entity instanceof Marker);
    }

    private static void convertToShuttle(Level level, Entity target, Player player, BattledoreMode mode) {
        // The snapshot is taken before anything changes; if it cannot be made, the target is left
        // in the world untouched.
        final CompoundTag snapshot = serialize(target);
        if (snapshot == null) {
            return;
        }

        LivingShuttlecockEntity shuttle = LivingShuttlecockEntity.create(
                level,
                snapshot,
                target.position(),
                Vec3.ZERO
        );

        // Owner and velocity are set before the shuttle is added, so it enters the level already
        // moving; the original entity is removed just before.
        shuttle.setOwner(player);
        launch(shuttle, player, mode);

        target.remove(Entity.RemovalReason.KILLED);
        level.addFreshEntity(shuttle);
    }

    private static void launch(AbstractShuttlecockEntity shuttle, Player player, BattledoreMode mode) {
        final Vec3 look = player.getLookAngle();
        // Example for LIFT with look (0.8, 0, 0.6): the vector (0.2, 0.5, 0.15) has length about
        // 0.559, giving about (0.322, 0.805, 0.242). CLEAR forces at least a slight upward tilt
        // before normalizing, and SMASH always points at least slightly downward.
        final Vec3 velocity = switch (mode) {
            case LIFT -> new Vec3(look.x / 4.0, Math.max(look.y, 0.5), look.z / 4.0).normalize().scale(0.9);
            case CLEAR -> new Vec3(look.x, Math.max(look.y, 0.35), look.z).normalize().scale(1.5);
            case SMASH -> new Vec3(look.x, Math.min(look.y, -0.05), look.z).normalize().scale(2.4);
            case VERTICAL -> new Vec3(0.0, 1.0, 0.0).scale(1.4);
        };

        // Carry over the player's horizontal movement
        final Vec3 momentum = new Vec3(player.getDeltaMovement().x, 0.0, player.getDeltaMovement().z);
        shuttle.setDeltaMovement(velocity.add(momentum));
        shuttle.syncVelocity = true;
    }

    private static void launchBlockAsFalling(Player player, BlockPos pos) {
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        final BlockState state = serverLevel.getBlockState(pos);
        // Air has nothing to lift. Unbreakable blocks, such as bedrock and barriers, are never moved.
        if (state.isAir() || state.getDestroySpeed(serverLevel, pos) < 0.0f) {
            return;
        }

        // FallingBlockEntity.fall takes the block out of its position and spawns the entity, so
        // the upward speed is set on an entity already in the level.
        final FallingBlockEntity falling = FallingBlockEntity.fall(serverLevel, pos, state);
        falling.setDeltaMovement(0.0, FALLING_BLOCK_UP_SPEED, 0.0);
    }

    /**
     * Returns null both when saveAsPassenger declines to save and when saving throws; in the
     * second case the entity type is logged.
     */
    private static CompoundTag serialize(Entity entity) {
        try {
            final TagValueOutput output = TagValueOutput.createWithContext(
                    new ProblemReporter.Collector(),
                    entity.level().registryAccess()
            );
            if (!entity.saveAsPassenger(output)) {
                return null;
            }
            return output.buildResult();
        } catch (Throwable throwable) {
            ZenraLixFansIdea.LOGGER.warn("[Battledore] Failed to serialize {}: {}", entity.getType(), throwable.toString());
            return null;
        }
    }
}
