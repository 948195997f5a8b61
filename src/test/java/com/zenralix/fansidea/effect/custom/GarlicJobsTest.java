/*
 * Tests garlic in a fresh level from ModTest. Eating one from a stack of 2 uses up one and gives
 * the eater a 600-tick garlic smell at amplifier 0. The smell puts a 20-tick vomiting effect on a
 * zombie 2 blocks away, but not on one 6 blocks away or on the eater, and vomiting costs one
 * health point per tick. A second test uses garlic on dirt to plant the garlic crop at age 0, and
 * checks that the crop's shape grows from 2/16 of a block tall to a full block at age 7.
 */
package com.zenralix.fansidea.effect.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J105: garlic is planted or eaten; its smell makes those nearby vomit, which hurts every tick. */
class GarlicJobsTest extends ModTest {
    /**
     * Spawns a zombie at (x, 64, 0). The eater stands at x 0, so x is the distance from it: 2.0
     * falls inside the smell reach and 6.0 outside.
     */
    static Zombie zombie(ServerLevel level, double x) {
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        zombie.setPos(x, 64, 0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j105EatenGarlicMakesNeighboursVomitAndVomitingHurtsEachTick() {
        ServerLevel level = newLevel();
        ServerPlayer eater = join(level, 0, 64, 0);
        ItemStack garlic = new ItemStack(ZenraLixFansIdeaItems.GARLIC.get(), 2);
        // Calls finishUsingItem directly, so the garlic is eaten at once without holding use for
        // the eating time.
        garlic.getItem().finishUsingItem(garlic, level, eater);
        assertEquals(1, garlic.getCount());
        MobEffectInstance smell = eater.getEffect(ZenraLixFansIdeaEffects.GARLIC_SMELL);
        assertEquals(600, smell.getDuration());
        assertEquals(0, smell.getAmplifier());

        Zombie near = zombie(level, 2.0), far = zombie(level, 6.0);
        // Ticking only the eater runs one smell pass, which puts vomiting on the near zombie
        // before any world tick.
        eater.tick();
        MobEffectInstance vomiting = near.getEffect(ZenraLixFansIdeaEffects.VOMITING);
        assertEquals(20, vomiting.getDuration());
        assertNull(far.getEffect(ZenraLixFansIdeaEffects.VOMITING));
        assertNull(eater.getEffect(ZenraLixFansIdeaEffects.VOMITING));
        // Each of the 3 world ticks takes one health point from the vomiting zombie, leaving max
        // health minus 3.0, while the far zombie keeps full health.
        tick(3);
        assertEquals(near.getMaxHealth() - 3.0F, near.getHealth());
        assertEquals(far.getMaxHealth(), far.getHealth());
        // Smell passes come every 10 ticks, each granting 20 more ticks, so a neighbour never stops.
        near.setPermanentlyInvulnerable(true);
        // Each round runs a smell pass on the eater and then one world tick. Over these 30 ticks
        // the first 20-tick effect would run out without refreshes, and invulnerability keeps the
        // zombie alive until the check.
        for (int i = 0; i < 30; i++) {
            eater.tick();
            tick(1);
        }
        assertTrue(near.hasEffect(ZenraLixFansIdeaEffects.VOMITING));
    }

    @Test
    void garlicPlantsTheCropThatGrowsTallerWithAge() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 65, 0);
        BlockPos soil = new BlockPos(3, 64, 3);
        level.setBlockAndUpdate(soil, Blocks.DIRT.defaultBlockState());
        ItemStack garlic = new ItemStack(ZenraLixFansIdeaItems.GARLIC.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, garlic);
        // The hit is on the top face of the dirt, half a block above its centre, so useOn plants
        // the crop in the block above the soil.
        garlic.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(soil).add(0, 0.5, 0), Direction.UP, soil, false)));
        BlockState crop = level.getBlockState(soil.above());
        assertTrue(crop.is(ZenraLixFansIdeaBlocks.GARLIC_CROP.get()));
        assertEquals(0, crop.getValue(CropBlock.AGE));
        // At age 0 the crop's box tops out at 2/16 of a block; the 1e-9 tolerance absorbs
        // floating-point error.
        assertEquals(2.0 / 16.0, crop.getShape(level, soil.above()).toAabbs().getFirst().maxY, 1e-9);
        BlockState ripe = crop.setValue(CropBlock.AGE, 7);
        assertEquals(1.0, ripe.getShape(level, soil.above()).toAabbs().getFirst().maxY, 1e-9);
        // Planting uses up the only garlic in the stack.
        assertFalse(garlic.getCount() > 0);
    }
}
