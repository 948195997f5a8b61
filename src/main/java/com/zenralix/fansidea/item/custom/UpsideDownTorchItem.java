/*
 * Torch item that places either its floor or its wall block like any standing-and-wall item. While
 * a player holds it in either hand, it keeps setting that player alight.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;

public class UpsideDownTorchItem extends StandingAndWallBlockItem {

    private static final float FIRE_DURATION_SECONDS = 1.0F;

    public UpsideDownTorchItem(Block floorBlock, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(floorBlock, wallBlock, attachmentDirection, properties);
    }

    @Override
    public void inventoryTick(ItemStack item, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // Because of the isOnFire check, a fresh one-second burn starts only once the previous one
        // has gone out, instead of being reapplied every tick.
        if (entity instanceof Player player &&
                (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) &&
                !player.isOnFire()) {
            player.igniteForSeconds(FIRE_DURATION_SECONDS);
        }
    }
}
