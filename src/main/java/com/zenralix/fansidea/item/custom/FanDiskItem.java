/*
 * Using the disk on a block spawns a FanEntity at the exact click point, facing the clicked face,
 * and takes one disk from the stack.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.FanEntity;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * 风扇底盘：对着方块的某个面右键，在点击处放下一台朝向该面的风扇（FanEntity）。
 * 扇叶、开关和风向都在风扇实体上操作。
 */
public class FanDiskItem extends Item {
    public FanDiskItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The entity is added only on the server, so exactly one fan is spawned.
        if (!level.isClientSide()) {
            // The click location is the precise hit point on the face, not the block center.
            FanEntity fan = FanEntity.create(level, context.getClickLocation(), context.getClickedFace());
            level.addFreshEntity(fan);
        }
        // Consuming on the client as well shows the smaller stack at once.
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }
}
