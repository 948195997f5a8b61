/*
 * An unlit firecracker whose explosion level comes from a data component, with a default of 1 and
 * a maximum of 5. Right-clicking tries three things in order: lighting it when the player aims at
 * lava, lighting it with flint and steel or a fire charge held in the other hand, and finally
 * adding one level by spending gunpowder. Using it on a hot block lights it too. Lighting turns
 * one firecracker into a BurningFirecrackerItem or, on a bad roll, sets the player on fire
 * instead.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class FirecrackerItem extends Item {
    public static final int DEFAULT_EXPLOSION_LEVEL = 1;
    public static final int MAX_EXPLOSION_LEVEL = 5;
    /**
     * One roll in the range [0, 1) decides the outcome. Below 0.05 the player burns for 20 ticks.
     * From 0.05 to 0.10 the fuse is 10 ticks. Anything else gets the random default fuse.
     */
    private static final float SELF_IGNITION_CHANCE = 0.05F;
    private static final float SHORT_FUSE_CHANCE = 0.05F;
    private static final int SELF_IGNITION_TICKS = 20;
    private static final int SHORT_FUSE_TICKS = 10;

    public FirecrackerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack firecrackers = player.getItemInHand(hand);
        // Fluid.ANY lets the ray stop on a fluid surface, so the lava check can see it.
        BlockHitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hitResult.getType() == HitResult.Type.BLOCK
                && level.getFluidState(hitResult.getBlockPos()).is(FluidTags.LAVA)) {
            return ignite(level, player, hand, firecrackers, SoundEvents.FLINTANDSTEEL_USE);
        }

        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherHandItem = player.getItemInHand(otherHand);
        if (isIgnitionItem(otherHandItem)) {
            return igniteWithItem(level, player, hand, firecrackers, otherHandItem, otherHand);
        }

        // Upgrades need the firecrackers in the off hand, so the gunpowder in the other hand is in
        // the main hand.
        if (hand != InteractionHand.OFF_HAND) {
            return InteractionResult.PASS;
        }

        int currentLevel = getExplosionLevel(firecrackers);
        if (!otherHandItem.is(Items.GUNPOWDER) || currentLevel >= MAX_EXPLOSION_LEVEL) {
            return InteractionResult.PASS;
        }

        int originalCount = firecrackers.getCount();
        // Each firecracker costs one gunpowder, but players with infinite materials upgrade the
        // whole stack. For example, 16 firecrackers with 5 gunpowder gives 5 upgraded and 11 left
        // at the old level.
        int upgradedCount = player.hasInfiniteMaterials() ? originalCount : Math.min(originalCount, otherHandItem.getCount());
        if (upgradedCount <= 0) {
            return InteractionResult.PASS;
        }

        // The client reports success straight away. The stack changes happen only on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        int nextLevel = currentLevel + 1;

        // On a partial upgrade the upgraded part stays in the off hand and the rest goes back into
        // the inventory.
        if (upgradedCount < originalCount) {
            ItemStack remainder = firecrackers.copyWithCount(originalCount - upgradedCount);
            ItemStack upgraded = firecrackers.copyWithCount(upgradedCount);
            upgraded.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), nextLevel);

            otherHandItem.consume(upgradedCount, player);
            player.setItemInHand(InteractionHand.OFF_HAND, upgraded);
            player.getInventory().placeItemBackInInventory(remainder, Prediction.SERVER_ONLY);
        } else {
            // When the gunpowder covers every firecracker, the whole stack is upgraded in place.
            firecrackers.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), nextLevel);

            otherHandItem.consume(originalCount, player);
        }

        level.playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_CRIT,
                SoundSource.PLAYERS,
                0.5F,
                1.2F
        );
        if (player instanceof ServerPlayer serverPlayer) {
            ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get()
                    .trigger(serverPlayer, FirecrackerActionTrigger.Action.POWER_UP);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        Player player = context.getPlayer();
        if (player != null && isHeatSource(state)) {
            return ignite(context.getLevel(), player, context.getHand(), context.getItemInHand(),
                    SoundEvents.FLINTANDSTEEL_USE);
        }
        return InteractionResult.PASS;
    }

    /**
     * The igniter is charged only on the server, only when the result consumes the action, and
     * only for players without infinite materials. A fire charge loses one item and flint and
     * steel takes 1 durability damage in its hand's slot. The self-ignition outcome also returns
     * SUCCESS, so it costs the igniter as well.
     */
    private static InteractionResult igniteWithItem(Level level, Player player, InteractionHand firecrackerHand,
            ItemStack firecrackers, ItemStack ignitionItem, InteractionHand ignitionHand) {
        boolean fireCharge = ignitionItem.is(Items.FIRE_CHARGE);
        InteractionResult result = ignite(level, player, firecrackerHand, firecrackers,
                fireCharge ? SoundEvents.FIRECHARGE_USE : SoundEvents.FLINTANDSTEEL_USE);
        if (!level.isClientSide() && result.consumesAction() && !player.hasInfiniteMaterials()) {
            if (fireCharge) {
                ignitionItem.consume(1, player);
            } else {
                ignitionItem.hurtAndBreak(1, player, ignitionHand.asEquipmentSlot());
            }
        }
        return result;
    }

    private static InteractionResult ignite(Level level, Player player, InteractionHand firecrackerHand,
            ItemStack firecrackers, SoundEvent sound) {
        // The client returns SUCCESS without rolling. All randomness and item changes happen on
        // the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.PASS;
        }

        float ignitionRoll = serverLevel.getRandom().nextFloat();
        if (ignitionRoll < SELF_IGNITION_CHANCE) {
            // The player catches fire instead, and the firecracker stack is left untouched.
            player.igniteForTicks(SELF_IGNITION_TICKS);
            level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
            return InteractionResult.SUCCESS;
        }

        ItemStack burningFirecracker = ignitionRoll < SELF_IGNITION_CHANCE + SHORT_FUSE_CHANCE
                ? BurningFirecrackerItem.create(firecrackers, serverLevel, player, SHORT_FUSE_TICKS)
                : BurningFirecrackerItem.create(firecrackers, serverLevel, player);

        // From the main hand the burning item goes into the inventory and the stack shrinks by
        // one. From the off hand the burning item takes the slot and the rest of the stack goes to
        // the inventory. For example, 3 in the off hand leaves the burning one there and sends 2
        // back.
        if (firecrackerHand == InteractionHand.MAIN_HAND) {
            player.getInventory().placeItemBackInInventory(burningFirecracker, Prediction.SERVER_ONLY);
            firecrackers.shrink(1);
        } else {
            ItemStack remainder = firecrackers.copyWithCount(firecrackers.getCount() - 1);
            player.setItemInHand(firecrackerHand, burningFirecracker);
            if (!remainder.isEmpty()) {
                player.getInventory().placeItemBackInInventory(remainder, Prediction.SERVER_ONLY);
            }
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }

    private static boolean isIgnitionItem(ItemStack itemStack) {
        return itemStack.is(Items.FLINT_AND_STEEL) || itemStack.is(Items.FIRE_CHARGE);
    }

    /**
     * Heat sources are fire blocks, blocks holding lava, magma blocks and lit campfires.
     */
    private static boolean isHeatSource(BlockState state) {
        return state.is(BlockTags.FIRE)
                || state.getFluidState().is(FluidTags.LAVA)
                || state.is(Blocks.MAGMA_BLOCK)
                || CampfireBlock.isLitCampfire(state);
    }

    @Override
    public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay tooltipDisplay,
            Consumer<Component> tooltipLines, TooltipFlag flag) {
        tooltipLines.accept(Component.translatable("item.tanglanfansidea.firecracker.explosion_level",
                        getExplosionLevel(itemStack), MAX_EXPLOSION_LEVEL)
                .withColor(TextColor.GRAY));
    }

    /**
     * Returns the stored level, or 1 when none is stored. No clamping happens here; explosions
     * clamp the value themselves.
     */
    public static int getExplosionLevel(ItemStack stack) {
        return stack.getOrDefault(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), DEFAULT_EXPLOSION_LEVEL);
    }
}
