/*
 * Fires soap bubbles continuously while the use button is held. use fires the first bubble on the
 * server and starts item use. onUseTick then fires again whenever enough game ticks have passed
 * since the tick stamped in the stack's custom data, and stops use once no usable soap is left.
 * Each shot takes one durability from the first soap stack LiquidSoapItem finds and takes its
 * colour. A separate dispenser behaviour fires random-coloured bubbles without needing soap.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.custom.SoapBubbleEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class BubbleGunItem extends Item {
    /**
     * With 0, the gap check in onUseTick never blocks, so a bubble leaves on every use tick, about
     * twenty a second.
     */
    private static final int FIRE_INTERVAL_TICKS = 0;  // 每 n tick 发射一个泡泡
    private static final float BUBBLE_SPEED = 0.9F;
    /**
     * Standard deviation of the random offset added to each axis of the unit look vector before it
     * is normalised again.
     */
    private static final double SPREAD = 0.04;
    /**
     * Key in the stack's custom data that holds the game tick of the last shot.
     */
    private static final String TAG_LAST_SHOT = "LastShotTick";

    public BubbleGunItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(gun)) return InteractionResult.FAIL;

        if (!level.isClientSide()) {
            // On the server, a failed shot returns before item use starts and before the stamp is
            // written.
            if (!fireBubble(level, player, gun)) return InteractionResult.FAIL;
            setLastShot(gun, level.getGameTime());
        }
        player.startUsingItem(hand);
        player.getCooldowns().addCooldown(gun, FIRE_INTERVAL_TICKS);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A very long duration, so use lasts as long as the button is held; firing stops on
        // release or when soap runs out.
        return 72000;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide() || !(entity instanceof Player player)) return;
        long now = level.getGameTime();
        long last = getLastShot(stack);
        // A stack with no stamp reads as tick 0, so with any positive interval its first check
        // passes at once.
        if (now - last < FIRE_INTERVAL_TICKS) return;

        if (!fireBubble(level, player, stack)) {
            player.stopUsingItem();
            return;
        }
        setLastShot(stack, now);
        player.getCooldowns().addCooldown(stack, FIRE_INTERVAL_TICKS);
    }

    private boolean fireBubble(Level level, Player player, ItemStack gun) {
        ItemStack soap = LiquidSoapItem.findFirstSoap(player);
        // A soap stack whose damage has reached its maximum counts as empty.
        if (soap.isEmpty() || soap.getDamageValue() >= soap.getMaxDamage()) {
            return false;
        }

        // Read before the soap is used, so the shot that uses up the last soap still has its colour.
        int color = LiquidSoapItem.getFirstSoapColor(player);
        soap.hurtAndBreak(1, player, InteractionHand.MAIN_HAND);

        Vec3 look = player.getLookAngle().normalize();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Example: looking along x, the vector (1,0,0) plus offsets such as (0.02, 0.03, -0.04)
        // normalises to about (0.999, 0.029, -0.039), roughly three degrees off the look line.
        Vec3 dir = new Vec3(
                look.x + random.nextGaussian() * SPREAD,
                look.y + random.nextGaussian() * SPREAD,
                look.z + random.nextGaussian() * SPREAD
        ).normalize();

        // The bubble starts 0.4 blocks ahead of the eyes along the spread direction and moves 0.9
        // blocks per tick at size 1.
        Vec3 pos = player.getEyePosition().add(dir.scale(0.4));
        SoapBubbleEntity bubble = SoapBubbleEntity.create(
                level, player, pos, dir.scale(BUBBLE_SPEED), 1.0F, color
        );
        level.addFreshEntity(bubble);
        if (player instanceof ServerPlayer sp) {
            ZenraLixFansIdeaStats.incrementBubblesFired(sp);
            ZenraLixFansIdeaTriggers.FIRE_BUBBLE.get().trigger(sp);
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.6F, 1.5F);
        return true;
    }

    private static long getLastShot(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A stack without custom data, or without the key, yields 0.
        return tag.getLongOr(TAG_LAST_SHOT, 0L);
    }

    private static void setLastShot(ItemStack stack, long tick) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // update returns a new CustomData, which must be set back on the stack for the stamp to be
        // stored.
        CustomData updated = data.update(tag -> tag.putLong(TAG_LAST_SHOT, tick));
        stack.set(DataComponents.CUSTOM_DATA, updated);
    }

    public static void registerDispenserBehavior() {
        DispenserBlock.registerBehavior(ZenraLixFansIdeaItems.BUBBLE_GUN.get(), new DefaultDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack dispensed) {
                ServerLevel level = source.level();
                Direction dir = source.state().getValue(DispenserBlock.FACING);
                // The bubble starts 1.1 blocks from the dispenser centre along its facing, raised
                // by 0.1, and flies along the facing at the gun's speed.
                Vec3 pos = new Vec3(source.center().x, source.center().y, source.center().z)
                        .add(dir.getStepX() * 1.1, dir.getStepY() * 1.1 + 0.1, dir.getStepZ() * 1.1);
                int color = DyeColor.values()[level.getRandom().nextInt(DyeColor.values().length)].getTextureDiffuseColor();
                SoapBubbleEntity bubble = SoapBubbleEntity.create(
                        level, null, pos, new Vec3(dir.getStepX(), dir.getStepY(), dir.getStepZ()).scale(BUBBLE_SPEED), 1.0F, color
                );
                level.addFreshEntity(bubble);
                level.playSound(null, pos.x(), pos.y(), pos.z(),
                        SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.6F, 1.5F);
                // Returning the stack as given leaves the gun in the dispenser, and no soap is
                // checked or used.
                return dispensed;
            }
        });
    }
}
