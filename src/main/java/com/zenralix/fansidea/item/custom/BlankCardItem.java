/*
 * A ReverseCardItem variant whose reverse step has an empty body and which reports itself as not
 * attachable; everything else is inherited from ReverseCardItem.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlankCardItem extends ReverseCardItem {
    public BlankCardItem(Properties properties) {
        super(properties);
    }

    @Override
    protected boolean isAttachable() {
        return false;
    }

    @Override
    protected void reverse(ServerPlayer player, Level level, ItemStack stack) {
        // 空卡什么都不做
    }
}
