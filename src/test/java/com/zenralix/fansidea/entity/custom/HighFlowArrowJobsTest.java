/*
 * Tests the high-flow arrow fired from a real bow, then ticks the level and reads mob velocity and
 * flattening snapshots. shoot puts the arrow in an inventory slot and releases the bow, so the
 * arrow gets its launch from the player's aim. The second test adds a second arrow through create
 * to show each arrow's flattening is tracked on its own and lifted when that arrow is removed.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J109: a high-flow arrow drags mobs beside and behind it into its wake, flattening them, and hits for 5. */
class HighFlowArrowJobsTest extends ModTest {
    /**
     * The arrow goes into non-equipment slot 3 for the bow to draw as ammunition. The arrow is
     * found within 3 blocks of the player right after release.
     */
    static HighFlowArrowEntity shoot(ServerLevel level, ServerPlayer player) {
        ItemStack bow = new ItemStack(Items.BOW);
        player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        player.getInventory().getNonEquipmentItems().set(3, new ItemStack(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get()));
        bow.getItem().releaseUsing(bow, level, player, 0);
        return level.getEntitiesOfClass(HighFlowArrowEntity.class, player.getBoundingBox().inflate(3)).getFirst();
    }

    @Test
    void j109ArrowPullsAndFlattensMobsThenHitsForFive() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        HighFlowArrowEntity arrow = shoot(level, player);
        // One zombie stands 2 blocks to +X, level with the player. The other stands 5 blocks along
        // +Z, ahead in the arrow's flight path.
        Zombie beside = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 2, 64, 0), ahead = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 0, 64, 5);
        tick(1);
        // Speed held at 2.5 along +Z; the pull is that speed plus 30 % of the way to a point 6 blocks behind the arrow.
        assertEquals(0.0, arrow.getDeltaMovement().distanceTo(new Vec3(0, 0, 2.5)), 1e-9);
        Vec3 pull = beside.getDeltaMovement();
        // x: 30 % of the 2-block gap to the arrow's line gives -0.6. z: the 2.5 speed plus 30 % of
        // the 6 blocks back gives 2.5 - 1.8 = 0.7.
        assertEquals(-0.6, pull.x, 1e-6);
        assertEquals(2.5 - 1.8, pull.z, 1e-6);
        // The mob ahead of the arrow is neither pulled nor flattened.
        assertEquals(Vec3.ZERO, ahead.getDeltaMovement());
        FlatteningSnapshot flat = EntityFlattening.sample(beside, 0.0F);
        // The mob is squashed to 5 % height and widened to 1.95, so the two scales add up to 2.0.
        assertEquals(0.05F, flat.verticalScale(), 1e-6F);
        assertEquals(1.95F, flat.horizontalScale(), 1e-6F);
        assertTrue(EntityFlattening.sample(ahead, 0.0F).isIdentity());

        arrow.onHitEntity(new EntityHitResult(ahead, ahead.position()));
        // The hit takes exactly 5 from the target's full health.
        assertEquals(ahead.getMaxHealth() - 5.0F, ahead.getHealth());
        assertTrue(arrow.isRemoved());
        // The hit lifts this arrow's flattening off everything it squashed.
        assertTrue(EntityFlattening.sample(beside, 0.0F).isIdentity());
    }

    @Test
    void flatteningLastsOnlyWhileItsArrowExists() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        HighFlowArrowEntity first = shoot(level, player);
        Zombie zombie = BoatJobsTest.spawn(level, EntityTypes.ZOMBIE, 2, 64, 0);
        tick(1);
        // The second arrow starts at the first arrow's position, moving 1 per tick along +Z, with
        // the same player as owner.
        HighFlowArrowEntity second = HighFlowArrowEntity.create(level, first.position(), new Vec3(0, 0, 1), player);
        level.addFreshEntity(second);
        tick(1);
        // Each arrow keeps its own source: removing one leaves the other's squash.
        first.discard();
        // With the first arrow gone, the zombie keeps the 0.05 height set by the second arrow.
        assertEquals(0.05F, EntityFlattening.sample(zombie, 0.0F).verticalScale(), 1e-6F);
        second.discard();
        assertTrue(EntityFlattening.sample(zombie, 0.0F).isIdentity());
    }
}
