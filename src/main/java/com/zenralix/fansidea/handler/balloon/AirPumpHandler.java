/*
 * Turns the main-hand air pump into a tool that replaces blocks and entities with balloon entities
 * built from a saved snapshot. Right-clicking a block or a non-balloon entity cancels vanilla
 * interaction on both sides. On the server the target is serialized and removed, and a
 * BalloonEntity with its position and size is spawned. A block is first turned into a
 * FallingBlockEntity so it can be saved like an entity. Right-clicking an existing balloon pumps
 * it instead. Each successful use fires the air-pump trigger, plays a squish sound and costs one
 * durability outside creative mode.
 */
package com.zenralix.fansidea.handler.balloon;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.custom.BalloonEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class AirPumpHandler {

    // 右键方块：将方块转化为 FallingBlockEntity，再纳入气球化流程
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (!isAirPump(player)) return;
        // Cancelling before the side check stops vanilla block use on client and server, even when
        // inflateBlock later rejects the block.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
        if (!event.getLevel().isClientSide() && event.getLevel() instanceof ServerLevel serverLevel) {
            inflateBlock(serverLevel, player, event.getPos());
        }
    }

    // 右键实体：服务端序列化实体并替换为气球
    // 右键已是气球的 BalloonEntity：继续打气 + 消耗耐久 1
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (!isAirPump(player)) return;

        // 右键已是气球的 BalloonEntity：打气
        if (event.getTarget() instanceof BalloonEntity balloon) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
            if (!player.level().isClientSide()) {
                balloon.pumpUp();
                if (player instanceof ServerPlayer serverPlayer) {
                    ZenraLixFansIdeaTriggers.AIR_PUMP_USE.get().trigger(serverPlayer);
                }
                player.level().playSound(null, balloon.getX(), balloon.getY(), balloon.getZ(),
                        SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 0.7f, 1.3f);
                consumeDurability(player);
            }
            return;
        }

        // Every other entity also gets cancelled, so targets that canInflate rejects still get no
        // vanilla interaction.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        player.swing(event.getHand(), SwingAnimation.DEFAULT, true);
        if (player.level().isClientSide() || !(player.level() instanceof ServerLevel serverLevel)) return;
        Entity target = event.getTarget();
        if (!canInflate(target, player)) return;
        inflateEntity(serverLevel, player, target);
    }

    /**
     * Only the main hand is checked, whichever hand fired the event. consumeDurability also
     * damages the main-hand stack.
     */
    private static boolean isAirPump(Player player) {
        ItemStack stack = player.getMainHandItem();
        return stack.is(ZenraLixFansIdeaItems.AIR_PUMP.get());
    }

    // 简单过滤
    private static boolean canInflate(Entity e, Player player) {
        // Rejects dead entities, the player, the player's vehicle, any player, and Interaction and
        // Marker entities.
        return e.isAlive()
                && e != player
                && e != player.getVehicle()
                && !(e instanceof Player)
                && !(e instanceof Interaction)
                && !(e instanceof Marker);
    }

    // 对单方块走 FallingBlockEntity 路径：空气、基岩、屏障及其他不可破坏的方块除外
    private static void inflateBlock(ServerLevel serverLevel, Player player, BlockPos pos) {
        BlockState state = serverLevel.getBlockState(pos);
        // A negative destroy speed marks unbreakable blocks such as bedrock, so those and air are
        // ignored.
        if (state.isAir() || state.getDestroySpeed(serverLevel, pos) < 0.0F) return;
        FallingBlockEntity falling = FallingBlockEntity.fall(serverLevel, pos, state);
        if (falling == null) return;
        Vec3 at = falling.position();
        EntityDimensions baseDim = falling.getDimensions(falling.getPose());
        CompoundTag snapshot = serialize(falling, serverLevel);
        // Position and dimensions are read before the falling entity is discarded.
        falling.discard();
        if (snapshot != null) {
            BalloonEntity balloon = BalloonEntity.create(serverLevel, snapshot, at, 1.0f, baseDim);
            serverLevel.addFreshEntity(balloon);
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.AIR_PUMP_USE.get().trigger(serverPlayer);
            }
            serverLevel.playSound(null, at.x, at.y, at.z,
                    SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 0.7f, 1.0f);
            consumeDurability(player);
        }
    }

    private static void inflateEntity(ServerLevel serverLevel, Player player, Entity target) {
        // Serializing first means a failed snapshot leaves the target untouched.
        CompoundTag snapshot = serialize(target, serverLevel);
        if (snapshot == null) return;
        Vec3 at = target.position();
        EntityDimensions baseDim = target.getDimensions(target.getPose());
        target.remove(Entity.RemovalReason.KILLED);
        BalloonEntity balloon = BalloonEntity.create(serverLevel, snapshot, at, 1.0f, baseDim);
        serverLevel.addFreshEntity(balloon);
        if (player instanceof ServerPlayer serverPlayer) {
            ZenraLixFansIdeaTriggers.AIR_PUMP_USE.get().trigger(serverPlayer);
            // A warden, boat or minecart target adds its own advancement on top of the general
            // one.
            if (target instanceof Warden) {
                ZenraLixFansIdeaTriggers.WARDEN_BALLOON.get().trigger(serverPlayer);
            } else if (target instanceof AbstractBoat
                    || target instanceof AbstractMinecart) {
                ZenraLixFansIdeaTriggers.VEHICLE_BALLOON.get().trigger(serverPlayer);
            }
        }
        serverLevel.playSound(null, at.x, at.y, at.z,
                SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 0.7f, 1.0f);
        consumeDurability(player);
    }

    private static void consumeDurability(Player player) {
        if (player.isCreative()) return;
        ItemStack stack = player.getMainHandItem();
        stack.hurtAndBreak(1, player, InteractionHand.MAIN_HAND);
    }


    private static CompoundTag serialize(Entity entity, ServerLevel serverLevel) {
        try {
            TagValueOutput output = TagValueOutput.createWithContext(
                    new ProblemReporter.Collector(), serverLevel.registryAccess());
            // A false result from saveAsPassenger is treated the same as a failure.
            if (!entity.saveAsPassenger(output)) return null;
            return output.buildResult();
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn(
                    "[AirPump] Failed to serialize {}: {}", entity.getType(), t.toString());
            return null;
        }
    }
}
