package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.entity.custom.CustomModelProjectileEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Mobile Phone Item - "I am playing mobile phone!"
 *
 * While held in a hand and the holder looks steeply upward, each tick has a 9.5% chance
 * that the main-hand item falls from above as a 3-damage CustomModelProjectileEntity.
 */
public class MobilePhoneItem extends Item {

    // Drop probability per inventory tick (9.5%)
    private static final float DROP_CHANCE_PER_TICK = 0.095F;

    // Mobile phone entity base damage
    private static final float MOBILE_PHONE_DAMAGE = 3.0F;

    // Pitch threshold: must be looking up at least 60 degrees to drop a phone
    private static final float PITCH_THRESHOLD = -60.0F;

    // Cooldown after dropping (ticks)
    private static final int COOLDOWN_TICKS = 0;

    public MobilePhoneItem(Properties properties) {
        super(properties);
    }

    /**
     * Called every tick when this item is in the entity's inventory (server only)
     * Has a chance to drop a mobile phone entity falling from sky when the holder looks up
     */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // Only living entities have a pitch and a main hand to read.
        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        // Check held status, must be in main hand or off hand
        if (slot != EquipmentSlot.MAINHAND && slot != EquipmentSlot.OFFHAND) {
            return;
        }

        // Check cooldown
        if (entity instanceof Player player && player.getCooldowns().isOnCooldown(stack)) {
            return;
        }

        // Check pitch - must be looking up at least 60 degrees
        if (livingEntity.getXRot() > PITCH_THRESHOLD) {
            return;
        }

        // Chance to falling
        if (livingEntity.getRandom().nextFloat() >= DROP_CHANCE_PER_TICK) {
            return;
        }

        // Pick the stack to drop: this stack in main hand, otherwise whatever is in the main hand
        ItemStack heldStack;
        // With the phone in the off hand, the main-hand item drops instead, and an empty main hand
        // drops nothing. The one-item copy is taken before shrink(1), because a stack of one is
        // empty afterwards and its copy would be too.
        if (slot == EquipmentSlot.MAINHAND) {
            heldStack = stack;
        } else {
            // Item is in offhand, check main hand
            heldStack = livingEntity.getMainHandItem();
            if (heldStack.isEmpty()) {
                return;
            }
        }

        // Create mobile phone projectile
        ItemStack itemCopy = heldStack.copyWithCount(1);

        // Consume 1 item
        heldStack.shrink(1);

        // Calculate spawn position and direction
        Vec3 lookDirection = livingEntity.getLookAngle();
        // For example, looking straight up, the phone appears 0.5 + 2.8 = 3.3 blocks above the
        // eyes.
        Vec3 eyePosition = livingEntity.getEyePosition();

        // Spawn high in the air slightly ahead of the eyes
        Vec3 spawnPos = eyePosition.add(lookDirection.scale(0.5)).add(0, 2.8, 0);

        // Create the projectile
        CustomModelProjectileEntity phone = CustomModelProjectileEntity.create(level, spawnPos, itemCopy, livingEntity);
        phone.setProjectileDamage(MOBILE_PHONE_DAMAGE);
        phone.setCustomDamageType(ZenraLixFansIdeaDamageTypes.MOBILE_PHONE);

        // Set initial velocity - gentle downward
        phone.setDeltaMovement(lookDirection.x * 0.1, -0.3, lookDirection.z * 0.1);

        // Spawn the entity
        level.addFreshEntity(phone);

        // Play sound effect
        level.playSound(
                null,
                livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                SoundEvents.ANVIL_FALL,
                SoundSource.PLAYERS,
                0.3F, 1.5F
        );

        // Apply cooldown to player
        if (entity instanceof Player player) {
            // The cooldown goes on this phone's item id even when the dropped stack was a
            // different main-hand item.
            Identifier itemId = BuiltInRegistries.ITEM.getKey(this);
            player.getCooldowns().addCooldown(itemId, COOLDOWN_TICKS);
        }
    }
}
