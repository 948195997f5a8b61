/*
 * Replaces normal block breaking when the player's main-hand item is a GlassDrillItem. On the
 * server the handler cancels the break event and asks that the client be notified. It then removes
 * the block itself and drops the block as an item only when it has the impermeable tag or the
 * glass sound type. Last, it takes one point of durability from the drill.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.item.custom.GlassDrillItem;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * 玻璃钻事件处理器
 * 处理玻璃钻破坏方块的逻辑
 * <p>
 * 事件通过 @EventBusSubscriber 自动注册，无需手动注册
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class GlassDrillHandler {

    /**
     * 方块破坏事件：手持玻璃钻时取消原版破坏，改为手动移除方块，
     * 并仅对玻璃类方块掉落方块本身
     */
    @SubscribeEvent
    public static void onBreakBlock(BreakBlockEvent event) {
        // Client-side events return at once, so removal, drops and durability loss happen only on
        // the server.
        if (event.getLevel().isClientSide()) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack held = player.getMainHandItem();
        if (held.getItem() instanceof GlassDrillItem) {
            event.setCanceled(true);
            event.setNotifyClient(true);
            BlockPos pos = event.getPos();
            BlockState state = event.getState();
            Level level = (Level) event.getLevel();

            // 先移除方块，再手动掉落
            level.removeBlock(pos, false);
            // The state was read before removal, so it still describes the broken block; any block
            // outside both tests, such as stone, drops nothing.
            if (state.is(BlockTags.IMPERMEABLE) || state.getSoundType() == SoundType.GLASS) {
                Block.popResource(level, pos, new ItemStack(state.getBlock()));
            }

            // 消耗耐久
            held.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
    }
}
