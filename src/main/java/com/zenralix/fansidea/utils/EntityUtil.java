/*
 * Two entity helpers. createEntity builds an entity from a per-type factory map and throws
 * IllegalArgumentException for a type with no entry. throwItem spawns a copy of a stack at an
 * entity's eye height and flings it along the entity's look direction with part of the entity's
 * own motion and a little random scatter. If the entity is a player, throwItem also plays a pickup
 * sound to it.
 */
package com.zenralix.fansidea.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityUtil {

    /**
     * EntityType -> (World -> Entity) 的映射表
     */
    private static final Map<EntityType<?>, Function<Level, Entity>> ENTITY_FACTORY = new HashMap<>();

    public static Entity createEntity(EntityType<?> entityType, Level world) {
        // The fallback throws only when apply runs, and its message names the requested type.
        return ENTITY_FACTORY.getOrDefault(entityType, w -> {
            throw new IllegalArgumentException("Unknown EntityType: " + entityType);
        }).apply(world);
    }

    public static void throwItem(Entity entity, ItemStack stack) {
        if (stack.isEmpty())
            return;

        Level world = entity.level();
        Vec3 lookVec = entity.getLookAngle();

        double eyeHeight = entity.getEyeHeight(Pose.STANDING);
        double posX = entity.getX();
        double posY = entity.getY() + eyeHeight;
        double posZ = entity.getZ();

        // A copy is spawned, so the caller's stack keeps its count. An empty stack returns above
        // before anything is spawned.
        ItemEntity itemEntity = new ItemEntity(world, posX, posY, posZ, stack.copy());

        float speed = 0.3F;
        // getLookAngle is a unit vector, so the throw starts at 0.3 blocks per tick along it.
        // Looking straight along +X gives (0.3, 0, 0).
        Vec3 velocity = new Vec3(lookVec.x * speed, lookVec.y * speed, lookVec.z * speed);
        Vec3 entityVelocity = entity.getDeltaMovement();
        // Half of the thrower's horizontal motion is added. Vertical motion is added only while
        // airborne, so an entity standing on the ground contributes none.
        itemEntity.setDeltaMovement(
                velocity.add(
                        entityVelocity.x * 0.5,
                        entity.onGround() ? 0 : entityVelocity.y * 0.5,
                        entityVelocity.z * 0.5));

        float divergence = 0.02F;
        // Random scatter: up to ±0.01 on X and Z, and 0 to 0.04 upward.
        itemEntity.setDeltaMovement(
                itemEntity.getDeltaMovement().add(
                        (world.getRandom().nextFloat() - 0.5) * divergence,
                        world.getRandom().nextFloat() * divergence * 2,
                        (world.getRandom().nextFloat() - 0.5) * divergence));
        // No entity can pick the item up for 20 ticks.
        itemEntity.setPickUpDelay(20);
        // Call this only on the server.
        world.addFreshEntity(itemEntity);

        if (entity instanceof Player player) {
            // Volume 0.2. The pitch is 2.0 plus 1.4 times the difference of two random floats, so
            // it falls in (0.6, 3.4) and is centred on 2.0.
            player.playSound(
                    SoundEvents.ITEM_PICKUP,
                    0.2F,
                    ((world.getRandom().nextFloat() - world.getRandom().nextFloat()) * 1.4F + 2.0F));
        }
    }
}
