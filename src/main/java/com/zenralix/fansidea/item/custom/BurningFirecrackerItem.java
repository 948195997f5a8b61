/*
 * A lit firecracker item that keeps its explosion level, the UUID of whoever lit it and an
 * absolute detonation game tick in data components. It goes off in one of three ways: held in an
 * entity's inventory (inventoryTick), lying in the world as an item entity (onEntityItemUpdate),
 * or stored in a container through the ContainerTriggeredItem hooks. All three paths read the time
 * from getOrCreateDetonationTime. That method sets the time on first use and registers it with
 * ContainerTriggeredItemHandler.track on every call. Only the dropped-item path also lights nearby
 * unlit firecrackers and tagged TNT blocks, and breaks a cauldron the item sits in.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockTagKeys;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.handler.ContainerTriggeredItemHandler;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.behavior.ContainerItemContext;
import com.zenralix.fansidea.item.behavior.ContainerItemHost;
import com.zenralix.fansidea.item.behavior.ContainerItemResult;
import com.zenralix.fansidea.item.behavior.ContainerTriggeredItem;
import com.zenralix.fansidea.utils.FirecrackerExplosionUtil;

import java.util.List;
import java.util.OptionalLong;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BurningFirecrackerItem extends Item implements ContainerTriggeredItem {
    /**
     * The default fuse is BASE + MIN_RANDOM + nextInt(RANDOM), so it lands between 100 and 139
     * ticks.
     */
    private static final int BASE_FUSE_TICKS = 80;
    private static final int MIN_RANDOM_FUSE_TICKS = 20;
    private static final int RANDOM_FUSE_TICKS = 40;

    /**
     * These are the inner bounds of a cauldron in block-local coordinates. An item counts as
     * inside when x and z fall between 0.125 and 0.875 and its height is between 0 and 1.25 above
     * the cauldron block's base.
     */
    private static final double CAULDRON_INNER_MIN = 0.125D;
    private static final double CAULDRON_INNER_MAX = 0.875D;
    private static final double CAULDRON_DETECTION_HEIGHT = 1.25D;

    public BurningFirecrackerItem(Properties properties) {
        super(properties);
    }

    /**
     * A fuse of 0 means "no fixed fuse", so the random default from getOrCreateDetonationTime is
     * used.
     */
    public static ItemStack create(ItemStack firecracker, ServerLevel level, Player igniter) {
        return create(firecracker, level, igniter.getUUID(), 0);
    }

    public static ItemStack create(ItemStack firecracker, ServerLevel level, Player igniter, int fuseTicks) {
        return create(firecracker, level, igniter.getUUID(), fuseTicks);
    }

    public static ItemStack create(ItemStack firecracker, ServerLevel level, UUID igniterUUID) {
        return create(firecracker, level, igniterUUID, 0);
    }

    /**
     * The explosion level is copied from the source stack, which falls back to 1 when it has none.
     * LAST_HOLDER is set only for a non-null UUID.
     */
    private static ItemStack create(ItemStack firecracker, ServerLevel level, UUID igniterUUID, int fuseTicks) {
        ItemStack burningFirecracker = new ItemStack(ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get());
        burningFirecracker.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(),
                FirecrackerItem.getExplosionLevel(firecracker));
        if (igniterUUID != null) {
            burningFirecracker.set(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get(), igniterUUID);
        }
        if (fuseTicks > 0) {
            // The fuse becomes an absolute tick. For example, with the game time at 1000 and a
            // 10-tick fuse, the detonation time is 1010.
            long detonationTime = level.getGameTime() + fuseTicks;
            burningFirecracker.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get(), detonationTime);
            // The time is registered with the handler here because this branch bypasses
            // getOrCreateDetonationTime, which would otherwise do it.
            ContainerTriggeredItemHandler.track(level, detonationTime);
        } else {
            getOrCreateDetonationTime(burningFirecracker, level);
        }
        return burningFirecracker;
    }

    @Override
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // This runs every tick. Once the game time reaches the stored tick, one item is removed
        // and the explosion happens at the holder's position.
        long detonationTime = getOrCreateDetonationTime(itemStack, level);
        if (level.getGameTime() < detonationTime) {
            return;
        }

        int explosionLevel = FirecrackerItem.getExplosionLevel(itemStack);
        if (entity instanceof ServerPlayer player) {
            ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get().trigger(player,
                    FirecrackerActionTrigger.Action.DETONATE_ON_PLAYER);
        }
        itemStack.shrink(1);
        explode(level, entity.position(), explosionLevel);
    }

    /**
     * Returns false on the client and before the fuse ends. It returns true only on the tick it
     * detonates.
     */
    @Override
    public boolean onEntityItemUpdate(ItemStack itemStack, ItemEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return false;
        }

        long detonationTime = getOrCreateDetonationTime(itemStack, level);
        if (level.getGameTime() < detonationTime) {
            return false;
        }

        int explosionLevel = FirecrackerItem.getExplosionLevel(itemStack);
        // The owner and the cauldron are read before the stack shrinks and the entity may be
        // discarded.
        UUID ownerUUID = itemStack.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get());
        BlockPos cauldronPos = findContainingCauldron(level, entity);

        itemStack.shrink(1);
        // An emptied stack removes the entity. Otherwise the reduced stack is written back, so the
        // remaining firecrackers stay on the ground.
        if (itemStack.isEmpty()) {
            entity.discard();
        } else {
            entity.setItem(itemStack);
        }
        // The entity's position is still read here for all three follow-up effects, even after a
        // discard.
        explode(level, entity.position(), explosionLevel);
        igniteNearbyFirecrackers(level, entity.position(), explosionLevel, ownerUUID);
        destroyCauldron(level, cauldronPos);
        return true;
    }

    @Override
    public OptionalLong getContainerTriggerTime(ItemStack itemStack, ServerLevel level) {
        return OptionalLong.of(getOrCreateDetonationTime(itemStack, level));
    }

    @Override
    public ContainerItemResult onContainerTriggered(ItemStack itemStack, ContainerItemContext context) {
        int explosionLevel = FirecrackerItem.getExplosionLevel(itemStack);
        return ContainerItemResult.consumeAnd(triggerContext -> {
            triggerContainerAdvancement(itemStack, triggerContext);
            explode(triggerContext.level(), triggerContext.position(), explosionLevel);
            triggerContext.host().destroyAndDropContents(itemStack);
        });
    }

    @Override
    public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipLines, TooltipFlag flag) {
        tooltipLines.accept(Component.translatable("item.tanglanfansidea.firecracker.explosion_level",
                        FirecrackerItem.getExplosionLevel(itemStack), FirecrackerItem.MAX_EXPLOSION_LEVEL)
                .withColor(TextColor.GRAY));
    }

    /**
     * A missing or non-positive value gets a fresh random time, which is stored on the stack. For
     * example, at game time 5000 with nextInt returning 7, the time is 5000 + 80 + 20 + 7 = 5107.
     * An existing value is kept, but it is still passed to track on every call.
     */
    public static long getOrCreateDetonationTime(ItemStack itemStack, ServerLevel level) {
        Long detonationTime = itemStack.get(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get());
        if (detonationTime == null || detonationTime <= 0L) {
            detonationTime = level.getGameTime() + BASE_FUSE_TICKS + MIN_RANDOM_FUSE_TICKS
                    + level.getRandom().nextInt(RANDOM_FUSE_TICKS);
            itemStack.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get(), detonationTime);
        }
        ContainerTriggeredItemHandler.track(level, detonationTime);
        return detonationTime;
    }

    private static void explode(ServerLevel level, Vec3 position, int explosionLevel) {
        // The level is clamped to the range 1 to MAX_EXPLOSION_LEVEL, so 0 becomes 1 and 9 becomes
        // 5 before the sound and the blast.
        int normalizedLevel = Math.max(1, Math.min(explosionLevel, FirecrackerItem.MAX_EXPLOSION_LEVEL));
        level.playSound(null, position.x, position.y, position.z,
                SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.BLOCKS,
                0.35F, 1.2F);
        FirecrackerExplosionUtil.explode(level, position, normalizedLevel);
    }

    private static void igniteNearbyFirecrackers(ServerLevel level, Vec3 position, int explosionLevel, UUID ownerUUID) {
        // The search uses the unclamped level. A cube with sides of twice the radius narrows the
        // entity query, and the predicate keeps only unlit firecracker stacks within the true
        // sphere.
        double radius = FirecrackerExplosionUtil.getRadius(explosionLevel);
        AABB area = AABB.ofSize(position, radius * 2.0D, radius * 2.0D, radius * 2.0D);
        List<ItemEntity> firecrackerEntities = level.getEntitiesOfClass(ItemEntity.class, area,
                itemEntity -> itemEntity.getItem().is(ZenraLixFansIdeaItems.FIRECRACKER.get())
                        && itemEntity.distanceToSqr(position) <= radius * radius);

        for (ItemEntity firecrackerEntity : firecrackerEntities) {
            ItemStack firecrackers = firecrackerEntity.getItem();
            int count = firecrackers.getCount();
            Vec3 dropPosition = firecrackerEntity.position();
            Vec3 movement = firecrackerEntity.getDeltaMovement();
            // Each found stack is replaced by count separate burning entities, one item each.
            // Every one gets its own random fuse, the stack's level, and the original position and
            // velocity. So a stack of 4 becomes 4 fuses that go off at different ticks.
            firecrackerEntity.discard();

            for (int index = 0; index < count; index++) {
                ItemStack burningFirecracker = create(firecrackers, level, ownerUUID);
                ItemEntity burningEntity = new ItemEntity(level, dropPosition.x, dropPosition.y, dropPosition.z,
                        burningFirecracker, movement.x, movement.y, movement.z);
                level.addFreshEntity(burningEntity);
            }
        }

        // The igniter is null when there is no owner or the owner is offline. It is passed to
        // onCaughtFire as the igniting entity.
        ServerPlayer igniter = ownerUUID == null ? null : level.getServer().getPlayerList().getPlayer(ownerUUID);
        // The block box spans the floored corners of the radius cube. Blocks whose centre lies
        // outside the sphere are then skipped.
        int minX = (int) Math.floor(position.x - radius);
        int minY = (int) Math.floor(position.y - radius);
        int minZ = (int) Math.floor(position.z - radius);
        int maxX = (int) Math.floor(position.x + radius);
        int maxY = (int) Math.floor(position.y + radius);
        int maxZ = (int) Math.floor(position.z + radius);
        for (BlockPos blockPos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
            if (Vec3.atCenterOf(blockPos).distanceToSqr(position) > radius * radius) {
                continue;
            }
            BlockState state = level.getBlockState(blockPos);
            // Only blocks in the ignitable-TNT tag whose onCaughtFire returns true are removed.
            if (state.is(ZenraLixFansIdeaBlockTagKeys.FIRECRACKER_IGNITABLE_TNT)
                    && state.onCaughtFire(level, blockPos, null, igniter, ItemStack.EMPTY)) {
                level.removeBlock(blockPos, false);
            }
        }
    }

    /**
     * The block at the entity's position is checked first, then the block below. This covers an
     * item whose height reaches up to 1.25 above the cauldron's base. Returns null if neither
     * block is a cauldron holding the item.
     */
    private static BlockPos findContainingCauldron(ServerLevel level, ItemEntity entity) {
        BlockPos entityPos = entity.blockPosition();
        if (isInsideCauldron(level, entity, entityPos)) {
            return entityPos;
        }
        BlockPos belowPos = entityPos.below();
        return isInsideCauldron(level, entity, belowPos) ? belowPos : null;
    }

    private static boolean isInsideCauldron(ServerLevel level, ItemEntity entity, BlockPos pos) {
        if (!(level.getBlockState(pos).getBlock() instanceof AbstractCauldronBlock)) {
            return false;
        }
        // Example: an entity at (10.5, 64.3, -3.5) and a cauldron at (10, 64, -4) give local
        // values of 0.5, 0.3 and 0.5, which are all within bounds.
        double localX = entity.getX() - pos.getX();
        double localZ = entity.getZ() - pos.getZ();
        double localY = entity.getY() - pos.getY();
        return localX >= CAULDRON_INNER_MIN && localX <= CAULDRON_INNER_MAX
                && localZ >= CAULDRON_INNER_MIN && localZ <= CAULDRON_INNER_MAX
                && localY >= 0.0D && localY <= CAULDRON_DETECTION_HEIGHT;
    }

    private static void destroyCauldron(ServerLevel level, BlockPos cauldronPos) {
        // The block is read again because the explosion and the ignition run before this call. A
        // null position means no cauldron was found.
        if (cauldronPos != null && level.getBlockState(cauldronPos).getBlock() instanceof AbstractCauldronBlock) {
            level.destroyBlock(cauldronPos, true);
        }
    }

    private static void triggerContainerAdvancement(ItemStack itemStack, ContainerItemContext context) {
        // The advancement needs all of these: a recorded lighter, that player online, and a host
        // that is a block entity.
        UUID ownerUUID = itemStack.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get());
        if (ownerUUID == null) {
            return;
        }

        ServerPlayer player = context.level().getServer().getPlayerList().getPlayer(ownerUUID);
        if (player == null || !(context.host() instanceof ContainerItemHost.BlockHost blockHost)) {
            return;
        }

        BlockState state = blockHost.blockEntity().getBlockState();
        // Chests, trapped chests and barrels count as storage, and a furnace counts as a furnace.
        // Any other block grants nothing.
        if (state.is(Blocks.CHEST) || state.is(Blocks.TRAPPED_CHEST) || state.is(Blocks.BARREL)) {
            ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get().trigger(player,
                    FirecrackerActionTrigger.Action.DETONATE_IN_STORAGE);
        } else if (state.is(Blocks.FURNACE)) {
            ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get().trigger(player,
                    FirecrackerActionTrigger.Action.DETONATE_IN_FURNACE);
        }
    }
}
