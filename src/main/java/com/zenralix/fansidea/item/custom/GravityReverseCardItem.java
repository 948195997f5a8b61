/*
 * Flips gravity for living entities near a player who uses the card, or near the card's holder
 * when it dies. Both paths gather every LivingEntity in the bounding box inflated by
 * getActionRange and toggle each through reverseGravity, which adds or removes one gravity
 * attribute modifier.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 重力反转牌。
 *
 * <p>使用时：反转自身及范围内生物的重力。</p>
 * <p>附着者死亡时：反转其周围范围内生物的重力。</p>
 */
public class GravityReverseCardItem extends ReverseCardItem {
    /**
     * A single fixed key for the modifier, so reverseGravity can see whether an entity is already
     * flipped and undo it instead of stacking a second modifier.
     */
    private static final Identifier GRAVITY_REVERSAL_ID = Identifier.fromNamespaceAndPath("tanglanfansidea", "gravity_reversal");

    public GravityReverseCardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        int radius = getActionRange();
        AABB box = user.getBoundingBox().inflate(radius);
        // The user is filtered out here and toggled once below; leaving them in the box would
        // toggle them twice and cancel their own flip.
        for (LivingEntity e : serverLevel.getEntitiesOfClass(LivingEntity.class, box, e -> e != user)) {
            reverseGravity(e);
        }
        reverseGravity(user);
    }

    @Override
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        int radius = getActionRange();
        AABB box = dead.getBoundingBox().inflate(radius);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box, e -> e != dead)) {
            reverseGravity(e);
        }
    }

    private static void reverseGravity(LivingEntity living) {
        AttributeInstance gravity = living.getAttribute(Attributes.GRAVITY);
        if (gravity == null) return;
        // A present modifier means the entity is flipped, so removing it restores normal gravity.
        // Otherwise adding -2 times the base gives base plus modifier equal to minus base when
        // nothing else modifies gravity, e.g. base 0.08 plus -0.16 gives -0.08.
        if (gravity.hasModifier(GRAVITY_REVERSAL_ID)) {
            gravity.removeModifier(GRAVITY_REVERSAL_ID);
        } else {
            gravity.addPermanentModifier(new AttributeModifier(
                    GRAVITY_REVERSAL_ID,
                    -2.0 * gravity.getBaseValue(),
                    AttributeModifier.Operation.ADD_VALUE));
        }
    }

}
