/*
 * Checks that Durability Repair takes one point per level off each durability loss. A 5-point hit
 * leaves 4 damage on a level-1 helmet, 2 on a level-3 helmet and the full 5 on a plain helmet. A
 * 1-point hit on the level-1 helmet then adds no damage at all.
 */
package com.zenralix.fansidea.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J102: Durability Repair takes one point off each loss of durability per level. */
class DurabilityRepairJobsTest extends ModTest {
    /**
     * Builds an iron helmet with Durability Repair at the given level through JobSupport, using
     * the level's server.
     */
    static ItemStack helmet(ServerLevel level, int repairLevel) {
        return JobSupport.enchanted(level.getServer(), Items.IRON_HELMET, ZenraLixFansIdeaEnchantments.DURABILITY_REPAIR, repairLevel);
    }

    @Test
    void j102RepairLevelsCancelDurabilityLoss() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack one = helmet(level, 1), three = helmet(level, 3), plain = new ItemStack(Items.IRON_HELMET);
        for (ItemStack stack : new ItemStack[] {one, three, plain}) {
            // Each helmet is worn in the head slot while it is hurt, matching the slot passed to
            // hurtAndBreak.
            player.setItemSlot(EquipmentSlot.HEAD, stack);
            stack.hurtAndBreak(5, player, EquipmentSlot.HEAD);
        }
        assertEquals(4, one.getDamageValue());
        assertEquals(2, three.getDamageValue());
        assertEquals(5, plain.getDamageValue());
        // A 1-point loss minus one level of repair is 0, so the damage stays at 4.
        one.hurtAndBreak(1, player, EquipmentSlot.HEAD);
        assertEquals(4, one.getDamageValue());
    }
}
