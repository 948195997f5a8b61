/*
 * On each server-side block break, checks whether the breaking player's main-hand item has the
 * debris collection enchantment at level 1 or more. If so, it spawns a DebrisEntity at the block's
 * center that shows the block as an item, gives it a small upward push, and records the player as
 * its owner. Breaks on the client side return at once.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.custom.DebrisEntity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * 碎片收集：主手工具带此附魔破坏方块时，在方块中心抛出一块显示该方块的碎片。
 * The block's own break and drops are left as they are.
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class DebrisCollectionHandler {

    @SubscribeEvent
    public static void onBreakBlock(BreakBlockEvent event) {
        // Entities can only be added on the server, so client-side breaks are ignored.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Player player = event.getPlayer();
        // getOrThrow throws if the enchantment is missing from this level's registry. The lookup
        // runs again on every break.
        Holder.Reference<Enchantment> enchantment = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.DEBRIS_COLLECTION);
        // A level of 0 means the tool lacks the enchantment.
        if (player.getMainHandItem().getEnchantmentLevel(enchantment.getDelegate()) <= 0) {
            return;
        }
        // The stack is one of the block's item form, built from the block type alone, so the block
        // state's properties are not carried into it.
        DebrisEntity debris = DebrisEntity.create(level, event.getPos().getCenter(), new ItemStack(event.getState().getBlock()));
        // A small upward start, then it falls under its own gravity.
        debris.setDeltaMovement(0.0D, 0.2D, 0.0D);
        // The owner is stored by UUID rather than as a reference to the player.
        debris.setOwnerUuid(player.getUUID());
        level.addFreshEntity(debris);
    }
}
