/*
 * Checks the safety helmet by posting entity pre-tick events by hand. A snowball or falling block
 * that is about to reach the wearer's head has its motion reversed, and the helmet takes one
 * durability each time. A deflected snowball also fires the deflect trigger for the wearer. The
 * second test checks that misses, shots that start inside the protection box, shots moving away,
 * and heads without this helmet are left alone. For each of these, the motion is unchanged and the
 * velocity-sync flag stays unset.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.junit.jupiter.api.Test;

/** J81: the safety helmet turns back projectiles and falling blocks heading into the wearer's head. */
class SafetyHelmetJobsTest extends ModTest {
    @Test
    void j81DeflectsIncomingProjectileAndFallingBlockAtOneDurabilityEach() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack helmet = new ItemStack(ZenraLixFansIdeaItems.SAFETY_HELMET.get());
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        // Every shot position is placed relative to the wearer's eye height.
        double eyeY = player.getEyeY();

        // Starts 1.5 blocks in front of the wearer and 0.1 below the eyes, moving 1 block per tick
        // toward the head.
        Snowball snowball = new Snowball(level, 0.5, eyeY - 0.1, -1.0, new ItemStack(Items.SNOWBALL));
        snowball.setDeltaMovement(0.0, 0.0, 1.0);
        level.addFreshEntity(snowball);
        // Only the pre-tick handlers run; the level itself is not ticked.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(snowball));
        // The z motion is reversed from +1 to -1.
        assertEquals(-1.0, snowball.getDeltaMovement().z, 1e-9);
        assertEquals(1, helmet.getDamageValue());
        // The deflect trigger matched the wearer once.
        assertEquals(1, ZenraLixFansIdeaTriggers.SAFETY_HELMET_DEFLECT.get().matched(player).size());

        // The falling block is created at 2 above the eyes, then placed 1 block above them,
        // falling 0.8 per tick.
        FallingBlockEntity block = FallingBlockEntity.fall(level, BlockPos.containing(0.5, eyeY + 2, 0.5), Blocks.STONE.defaultBlockState());
        block.setPos(0.5, eyeY + 1.0, 0.5);
        block.setDeltaMovement(0.0, -0.8, 0.0);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(block));
        // The downward 0.8 becomes upward 0.8, and the helmet's damage rises to 2.
        assertEquals(0.8, block.getDeltaMovement().y, 1e-9);
        assertEquals(2, helmet.getDamageValue());
    }

    @Test
    void j81LeavesMissesProjectilesAlreadyInsideAndBareHeadsAlone() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack helmet = new ItemStack(ZenraLixFansIdeaItems.SAFETY_HELMET.get());
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        double eyeY = player.getEyeY();
        // Flying past the head, starting inside the protection box, and moving away are not turned back.
        assertUnchanged(level, new Vec3(0.5, eyeY + 1.5, -1.0), new Vec3(0.0, 0.0, 1.0));
        // This shot starts at eye height at the wearer's own x and z, which is inside the box.
        assertUnchanged(level, new Vec3(0.5, eyeY, 0.5), new Vec3(0.0, 0.0, 1.0));
        // This shot is level with the head but moving away from the wearer.
        assertUnchanged(level, new Vec3(0.5, eyeY, -1.0), new Vec3(0.0, 0.0, -1.0));
        assertEquals(0, helmet.getDamageValue());
        // Without the helmet the same shot goes through.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        // The same shot that was deflected earlier goes through under an iron helmet.
        assertUnchanged(level, new Vec3(0.5, eyeY - 0.1, -1.0), new Vec3(0.0, 0.0, 1.0));
    }

    /**
     * Posts a pre-tick event for a snowball that is not added to the level. It then requires the
     * motion to be equal to the input and the velocity not marked for syncing.
     */
    private static void assertUnchanged(ServerLevel level, Vec3 at, Vec3 motion) {
        Entity snowball = new Snowball(level, at.x, at.y, at.z, new ItemStack(Items.SNOWBALL));
        snowball.setDeltaMovement(motion);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(snowball));
        assertEquals(motion, snowball.getDeltaMovement());
        assertFalse(snowball.syncVelocity);
    }
}
