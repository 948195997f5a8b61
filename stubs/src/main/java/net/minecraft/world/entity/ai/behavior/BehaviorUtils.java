// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.BehaviorUtils, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    /** Drops the stack from the entity's eyes, moving towards the target position. */
    public static void throwItem(LivingEntity entity, ItemStack stack, Vec3 target) {
        double y = entity.getEyeY() - 0.3;
        ItemEntity item = new ItemEntity(entity.level(), entity.getX(), y, entity.getZ(), stack);
        item.setDeltaMovement(target.subtract(entity.getX(), y, entity.getZ()).normalize().scale(0.3));
        item.setThrower(entity);
        item.setDefaultPickUpDelay();
        entity.level().addFreshEntity(item);
    }
}
