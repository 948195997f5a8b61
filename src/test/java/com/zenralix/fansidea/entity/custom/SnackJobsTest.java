/*
 * Tests three snack items: the chips helmet switching its item model as it wears, the stacked
 * chips firing a chip that stings a nearby player on a timer, and the baguette losing durability
 * and attack damage with each bite. Each test starts from a fresh level with one player joined at
 * (0, 64, 0) and calls item methods directly rather than simulating input. The model helper builds
 * the identifiers that the ITEM_MODEL component is compared against.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

/** J56 (trilateral chips helmet), J57 (stacked chips / chip trap) and J58 (baguette). */
class SnackJobsTest extends ModTest {
    /**
     * Item model identifiers the items are expected to set live in the tanglanfansidea namespace.
     */
    private static Identifier model(String path) {
        return Identifier.fromNamespaceAndPath("tanglanfansidea", path);
    }

    @Test
    void j56ChipsHelmetModelFollowsRemainingDurabilityInThirds() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack helmet = new ItemStack(TRILATERAL_CHIPS_HELMET.get());
        int max = helmet.getMaxDamage();
        assertTrue(max > 0);
        // Damages land just past each third: 0, one more than ceil(34 %) and one more than ceil(67
        // %) of max; with a max of 100 that gives 0, 35 and 68.
        int[] damage = {0, (int) Math.ceil(max * 0.34) + 1, (int) Math.ceil(max * 0.67) + 1};
        String[] expected = {"trilateral_chips_helmet_1", "trilateral_chips_helmet_2", "trilateral_chips_helmet_3"};
        for (int i = 0; i < 3; i++) {
            helmet.setDamageValue(damage[i]);
            // The model is read only after inventoryTick runs, so each damage change is followed
            // by a tick.
            helmet.getItem().inventoryTick(helmet, level, player, EquipmentSlot.HEAD);
            assertEquals(model(expected[i]), helmet.get(DataComponents.ITEM_MODEL), "damage " + damage[i] + " of " + max);
        }
    }

    @Test
    void j57StackedChipsShootAChipThatStingsTheFirstPlayerThreeTimes() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack chips = new ItemStack(STACK_TRILATERAL_CHIPS.get());
        player.setItemInHand(MAIN_HAND, chips);
        // One use costs one durability point and spawns exactly one chip near the player.
        assertEquals(SUCCESS, chips.getItem().use(level, player, MAIN_HAND));
        assertEquals(1, chips.getDamageValue());
        List<TrilateralChipsProjectileEntity> shot = level.getEntitiesOfClass(TrilateralChipsProjectileEntity.class, new AABB(0, 60, 0, 1, 70, 1).inflate(2));
        assertEquals(1, shot.size());
        TrilateralChipsProjectileEntity chip = shot.getFirst();
        // Launch speed must exceed 1.4 blocks per tick.
        assertTrue(chip.getDeltaMovement().length() > 1.4);

        chip.setPos(0, 64, 0);
        // The chip lands on the block below the player's spot; right after landing its render
        // stack carries no model yet.
        chip.onHitBlock(new BlockHitResult(chip.position(), Direction.UP, new BlockPos(0, 63, 0), false));
        assertNull(chip.getRenderItemStack().get(DataComponents.ITEM_MODEL));
        // Nine ticks after landing the player is untouched; the tenth stings for 2 and sets the
        // chip model, and two more stings within twenty ticks bring health from 18 to 14 before
        // the chip is removed.
        tick(9);
        assertEquals(20.0F, player.getHealth());
        tick(1);
        assertEquals(18.0F, player.getHealth(), 1.0E-4);
        assertEquals(model("trilateral_chips_1"), chip.getRenderItemStack().get(DataComponents.ITEM_MODEL));
        tick(20);
        assertEquals(14.0F, player.getHealth(), 1.0E-4);
        assertTrue(chip.isRemoved(), "spent after three stings");
    }

    @Test
    void j58EachBaguetteBiteCostsThreeDurabilityAndOneAttackUntilItIsEaten() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack baguette = new ItemStack(BAGUETTE.get());
        player.setItemInHand(MAIN_HAND, baguette);
        // From a base of 1.0 the fresh baguette gives 5.0, so it adds 4 attack damage.
        assertEquals(5.0, baguette.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 1.0, EquipmentSlot.MAINHAND));

        // Food level 10 leaves room for the 3 nutrition to show in full.
        player.getFoodData().setFoodLevel(10);
        baguette.getItem().finishUsingItem(baguette, level, player);
        assertEquals(13, player.getFoodData().getFoodLevel(), "each bite feeds its 3 nutrition");
        assertEquals(3, baguette.getDamageValue());
        // One bite: damage 3 and attack 4.0.
        assertEquals(4.0, baguette.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 1.0, EquipmentSlot.MAINHAND));
        // Bites two to four bring damage to 12 and attack down to the bare 1.0 base, yet the stack
        // is still there.
        for (int bite = 2; bite <= 4; bite++) baguette.getItem().finishUsingItem(baguette, level, player);
        assertEquals(12, baguette.getDamageValue());
        assertEquals(1.0, baguette.getAttributeModifiers().compute(Attributes.ATTACK_DAMAGE, 1.0, EquipmentSlot.MAINHAND));
        assertFalse(baguette.isEmpty());
        baguette.getItem().finishUsingItem(baguette, level, player);
        assertTrue(baguette.isEmpty(), "the fifth bite finishes it");
    }
}
