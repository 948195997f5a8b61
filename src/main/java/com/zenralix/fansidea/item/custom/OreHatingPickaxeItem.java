/*
 * Makes ore and raw materials flee from this pickaxe wherever it is: in a player's inventory, on
 * the ground or inside a container. While a player carries it, inventoryTick records that player's
 * UUID and clears any stored container schedule. Every ten ticks it also ejects one ore or raw
 * material from the player's inventory, and from an active hand it deletes ore blocks within five
 * blocks. As a dropped entity it pushes nearby ore items away. In a container,
 * getContainerTriggerTime and onContainerTriggered keep a ten-tick schedule stored on the stack,
 * and each firing ejects one repelled item and credits the last recorded holder.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.OreHatingPickaxeActionTrigger;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.handler.ContainerTriggeredItemHandler;
import com.zenralix.fansidea.item.behavior.ContainerItemContext;
import com.zenralix.fansidea.item.behavior.ContainerItemHost;
import com.zenralix.fansidea.item.behavior.ContainerItemResult;
import com.zenralix.fansidea.item.behavior.ContainerTriggeredItem;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class OreHatingPickaxeItem extends Item implements ContainerTriggeredItem {
    /**
     * Radius in blocks for both block removal and item repulsion; compared squared (25) to avoid
     * square roots.
     */
    private static final int EFFECT_RADIUS = 5;
    private static final double EFFECT_RADIUS_SQUARED = EFFECT_RADIUS * EFFECT_RADIUS;
    private static final int HELD_SCAN_INTERVAL_TICKS = 10;
    private static final int CONTAINER_TRIGGER_INTERVAL_TICKS = 10;
    private static final double REPULSION_ACCELERATION = 0.08D;
    private static final double MAX_HORIZONTAL_SPEED = 0.35D;
    private static final double MIN_UPWARD_SPEED = 0.05D;

    public OreHatingPickaxeItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, EquipmentSlot equipmentSlot) {
        if (owner instanceof ServerPlayer player) {
            UUID playerId = player.getUUID();
            // Writes the UUID only when it differs, so the stack's components are not rewritten on
            // every tick.
            if (!playerId.equals(itemStack.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get()))) {
                itemStack.set(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get(), playerId);
            }
            // Dropping the stored time means that when the stack next lands in a container,
            // getContainerTriggerTime schedules a fresh trigger ten ticks after that moment, not
            // an outdated one.
            if (itemStack.has(ZenraLixFansIdeaDataComponents.ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME.get())) {
                itemStack.remove(ZenraLixFansIdeaDataComponents.ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME.get());
            }
            // Passes this level and a time ten ticks ahead to ContainerTriggeredItemHandler.track,
            // so a pickaxe moved into a container is scanned soon after.
            wakeContainerScanner(level);
        }

        // Adding the entity id staggers owners across the ten-tick cycle, e.g. game time 1003 with
        // id 7 gives 1010 mod 10 = 0, so this owner runs now while id 8 waits a tick; floorMod
        // keeps the result non-negative.
        if (Math.floorMod(level.getGameTime() + owner.getId(), HELD_SCAN_INTERVAL_TICKS) != 0) {
            return;
        }

        if (owner instanceof Player player) {
            ejectOnePlayerItem(level, player);
        }
        // Only the hand that counts as active clears blocks, so two pickaxes held at once clear
        // blocks only once per cycle.
        if (isActiveHand(owner, equipmentSlot)) {
            int removedBlocks = removeNearbyOreBlocks(level, owner);
            if (removedBlocks > 0 && owner instanceof ServerPlayer player) {
                ZenraLixFansIdeaStats.incrementOreBlocksRemoved(player, removedBlocks);
                ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_STAT.get().trigger(player);
            }
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack itemStack, ItemEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return false;
        }

        // The box query is a coarse filter; the distance check in the predicate trims it to a
        // sphere.
        AABB area = entity.getBoundingBox().inflate(EFFECT_RADIUS);
        for (ItemEntity rawMaterial : level.getEntitiesOfClass(ItemEntity.class, area, target -> target != entity
                && target.distanceToSqr(entity) <= EFFECT_RADIUS_SQUARED
                && isRepelledItem(target.getItem()))) {
            repel(entity, rawMaterial, level);
        }
        // Returning false lets the normal item entity tick run after the push.
        return false;
    }

    @Override
    public OptionalLong getContainerTriggerTime(ItemStack itemStack, ServerLevel level) {
        Long candidate = itemStack.get(ZenraLixFansIdeaDataComponents.ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME.get());
        // A missing or non-positive time means no schedule yet, so one is created lazily ten ticks
        // ahead and stored on the stack.
        if (candidate == null || candidate <= 0L) {
            candidate = level.getGameTime() + CONTAINER_TRIGGER_INTERVAL_TICKS;
            itemStack.set(ZenraLixFansIdeaDataComponents.ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME.get(), candidate);
        }
        return OptionalLong.of(candidate);
    }

    @Override
    public ContainerItemResult onContainerTriggered(ItemStack itemStack, ContainerItemContext context) {
        // Reschedules before returning, so the next call to getContainerTriggerTime sees the new
        // time and repeats every ten ticks while the stack stays in the container.
        itemStack.set(ZenraLixFansIdeaDataComponents.ORE_HATING_PICKAXE_NEXT_TRIGGER_TIME.get(),
                context.level().getGameTime() + CONTAINER_TRIGGER_INTERVAL_TICKS);
        return ContainerItemResult.replaceWith(itemStack, triggerContext -> {
            triggerContainerAdvancement(itemStack, triggerContext);
            ejectOneContainerItem(triggerContext);
        });
    }

    @Override
    public boolean mineBlock(ItemStack itemStack, Level level, BlockState state, BlockPos pos, LivingEntity owner) {
        boolean result = super.mineBlock(itemStack, level, state, pos, owner);
        if (level instanceof ServerLevel && owner instanceof ServerPlayer player && state.is(Tags.Blocks.ORES)) {
            ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get()
                    .trigger(player, OreHatingPickaxeActionTrigger.Action.MINED_ORE);
        }
        return result;
    }

    /**
     * Main hand always counts; off hand counts only when the main hand is not also one of these
     * pickaxes.
     */
    private static boolean isActiveHand(Entity owner, EquipmentSlot equipmentSlot) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            return true;
        }
        if (equipmentSlot == EquipmentSlot.OFFHAND && owner instanceof LivingEntity livingEntity) {
            return !(livingEntity.getMainHandItem().getItem() instanceof OreHatingPickaxeItem);
        }
        return false;
    }

    private static int removeNearbyOreBlocks(ServerLevel level, Entity owner) {
        BlockPos center = owner.blockPosition();
        int removedBlocks = 0;
        // Walks the 11×11×11 cube around the owner, 1331 positions, and the first check keeps only
        // those within the radius-5 sphere.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-EFFECT_RADIUS, -EFFECT_RADIUS, -EFFECT_RADIUS),
                center.offset(EFFECT_RADIUS, EFFECT_RADIUS, EFFECT_RADIUS))) {
            // Positions in unloaded chunks are skipped, so the scan does not load chunks.
            if (pos.distSqr(center) > EFFECT_RADIUS_SQUARED || !level.hasChunkAt(pos)) {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            // The sound type is read before removal because after the block is gone its state is
            // different.
            SoundType soundType = state.getSoundType(level, pos, owner);
            if (!state.is(Tags.Blocks.ORES)) {
                continue;
            }
            // removeBlock drops no loot; the count rises only when the level reports a change.
            if (level.removeBlock(pos, false)) {
                spawnPoof(level, Vec3.atCenterOf(pos));
                playBreakSound(level, pos, soundType);
                removedBlocks++;
            }
        }
        return removedBlocks;
    }

    /**
     * Collects every matching slot index and picks one at random, so a single item leaves per
     * ten-tick cycle whichever slot it is in.
     */
    private static void ejectOnePlayerItem(ServerLevel level, Player player) {
        List<Integer> candidates = new ArrayList<>();
        for (int index = 0; index < player.getInventory().getContainerSize(); index++) {
            if (isRepelledItem(player.getInventory().getItem(index))) {
                candidates.add(index);
            }
        }
        if (candidates.isEmpty()) {
            return;
        }

        int index = candidates.get(player.getRandom().nextInt(candidates.size()));
        // removeItem splits one item off that slot; an empty result means nothing was taken, so no
        // drop or effects follow.
        ItemStack extracted = player.getInventory().removeItem(index, 1);
        if (extracted.isEmpty()) {
            return;
        }
        player.getInventory().setChanged();
        ItemEntity drop = player.drop(extracted, false, Prediction.SERVER_ONLY);
        if (drop != null) {
            spawnPoof(level, drop.position());
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ITEM_PICKUP, net.minecraft.sounds.SoundSource.PLAYERS, 0.8F, 1.0F);
        }
    }

    private static void repel(ItemEntity source, ItemEntity target, ServerLevel level) {
        // Only the horizontal offset is used; the y component is zeroed so items are pushed
        // sideways.
        Vec3 away = target.position().subtract(source.position()).multiply(1.0D, 0.0D, 1.0D);
        // When the two items overlap almost exactly there is no usable direction, so a random
        // horizontal unit vector is used.
        if (away.lengthSqr() < 0.000001D) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0D;
            away = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
        } else {
            away = away.normalize();
        }

        Vec3 movement = target.getDeltaMovement().add(away.scale(REPULSION_ACCELERATION));
        double horizontalSpeed = movement.horizontalDistance();
        // Clamps horizontal speed while keeping direction, e.g. (0.3, y, 0.3) has speed 0.424 and
        // is scaled by 0.825 to about (0.247, y, 0.247).
        if (horizontalSpeed > MAX_HORIZONTAL_SPEED) {
            double scale = MAX_HORIZONTAL_SPEED / horizontalSpeed;
            movement = new Vec3(movement.x * scale, movement.y, movement.z * scale);
        }
        // Forcing y to at least 0.05 lifts the item slightly so it does not drag along the ground;
        // syncVelocity makes the new motion reach clients.
        target.setDeltaMovement(movement.x, Math.max(movement.y, MIN_UPWARD_SPEED), movement.z);
        target.syncVelocity = true;
    }

    private static void ejectOneContainerItem(ContainerItemContext context) {
        // A host that is no longer valid gets no extraction and no drop.
        if (!context.host().isValid()) {
            return;
        }

        ResourceHandler<ItemResource> inventory = context.inventory();
        List<Integer> candidates = new ArrayList<>();
        for (int index = 0; index < inventory.size(); index++) {
            ItemResource resource = inventory.getResource(index);
            // Uses a one-item copy of the resource only for the tag test.
            if (!resource.isEmpty() && inventory.getAmountAsInt(index) > 0 && isRepelledItem(resource.toStack(1))) {
                candidates.add(index);
            }
        }
        if (candidates.isEmpty()) {
            return;
        }

        int index = candidates.get(context.level().getRandom().nextInt(candidates.size()));
        // The resource is captured before extraction so the dropped stack still has the right item
        // after the slot may have emptied.
        ItemResource resource = inventory.getResource(index);
        try (Transaction transaction = Transaction.openRoot()) {
            // The extraction stays uncommitted, and is rolled back when the transaction closes,
            // unless exactly one item came out.
            if (inventory.extract(index, resource, 1, transaction) != 1) {
                return;
            }
            transaction.commit();
        }

        // Launches the item in a random horizontal direction at 0.18 with an upward speed of 0.25,
        // from half a block above the host position.
        double angle = context.level().getRandom().nextDouble() * Math.PI * 2.0D;
        double horizontalSpeed = 0.18D;
        Vec3 position = context.position();
        ItemEntity drop = new ItemEntity(
                context.level(),
                position.x,
                position.y + 0.5D,
                position.z,
                resource.toStack(1),
                Math.cos(angle) * horizontalSpeed,
                0.25D,
                Math.sin(angle) * horizontalSpeed);
        if (context.level().addFreshEntity(drop)) {
            spawnPoof(context.level(), drop.position());
            context.level().playSound(null, position.x, position.y, position.z,
                    SoundEvents.ITEM_PICKUP, getHostSoundSource(context.host()), 0.8F, 1.0F);
        }
    }

    private static void spawnPoof(ServerLevel level, Vec3 position) {
        level.sendParticles(ParticleTypes.POOF, position.x, position.y, position.z, 6, 0.2D, 0.2D, 0.2D, 0.02D);
    }

    private static void playBreakSound(ServerLevel level, BlockPos pos, SoundType soundType) {
        level.playSound(null, pos, soundType.getBreakSound(), net.minecraft.sounds.SoundSource.BLOCKS,
                (soundType.getVolume() + 1.0F) / 2.0F, soundType.getPitch() * 0.8F);
    }

    private static boolean isRepelledItem(ItemStack itemStack) {
        return itemStack.is(Tags.Items.ORES) || itemStack.is(Tags.Items.RAW_MATERIALS);
    }

    /**
     * Entity hosts use the entity's own sound category; any other host plays under blocks.
     */
    private static SoundSource getHostSoundSource(ContainerItemHost host) {
        if (host instanceof ContainerItemHost.EntityHost entityHost) {
            return entityHost.entity().getSoundSource();
        }
        return SoundSource.BLOCKS;
    }

    private static void wakeContainerScanner(ServerLevel level) {
        ContainerTriggeredItemHandler.track(level, level.getGameTime() + CONTAINER_TRIGGER_INTERVAL_TICKS);
    }

    private static void triggerContainerAdvancement(ItemStack itemStack, ContainerItemContext context) {
        // The UUID comes from the last inventoryTick by a player; a stack that no player has held
        // yet triggers nothing.
        UUID ownerUUID = itemStack.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get());
        if (ownerUUID == null) {
            return;
        }
        // The holder must be online; otherwise the advancement trigger is skipped.
        ServerPlayer player = context.level().getServer().getPlayerList().getPlayer(ownerUUID);
        if (player != null) {
            ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get()
                    .trigger(player, OreHatingPickaxeActionTrigger.Action.PLACED_IN_CONTAINER);
        }
    }
}
