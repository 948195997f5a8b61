/*
 * Drives the Ender Shadow sword and bow through posted NeoForge events: an attack event for the
 * sword and projectile impact events for arrows. The level records each explosion's position and
 * radius. Each hit is checked for the blast, the upward launch of a living target and the delayed
 * teleport of the attacker, which shows up only after the server is ticked. The last part checks
 * that a plain arrow, and a hit with another item, cause no blast.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.handler.balloon.BalloonJobsTest;
import com.zenralix.fansidea.handler.balloon.BalloonJobsTest.ExplosionLevel;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import org.junit.jupiter.api.Test;

/** J99: an Ender Shadow sword hit or bow arrow blasts, launches the target and teleports the attacker behind it. */
class EnderShadowJobsTest extends ModTest {
    @Test
    void j99SwordHitBlastsLaunchesTargetAndTeleportsBehindIt() {
        ExplosionLevel level = new ExplosionLevel();
        // The player stands 5.5 blocks from the zombie along Z, so +Z points at it.
        ServerPlayer player = join(level, 0, 64, -5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get()));
        Zombie zombie = BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 0.5, 64, 0.5);
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie));
        assertEquals(List.of(zombie.position()), level.explosions);
        assertEquals(List.of(2.5F), level.radii);
        // The hit sets the zombie's upward speed to exactly 1.5.
        assertEquals(1.5, zombie.getDeltaMovement().y);
        // The teleport comes 10 task runs after the hit; the player looks along +Z, so lands 2 blocks short of the target.
        tick(10);
        assertEquals(-5.0, player.getZ());
        tick(1);
        // The landing point takes the zombie's z of 0.5, less 2 along +Z, giving -1.5; x and y are
        // the zombie's.
        assertEquals(new Vec3(0.5, 64, -1.5), player.position());
    }

    @Test
    void bowArrowCarriesTheFlagAndItsImpactDoesTheSame() {
        ExplosionLevel level = new ExplosionLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack bow = new ItemStack(ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        // Arrows are put in an inventory slot away from the hand, so the bow has ammunition.
        player.getInventory().getNonEquipmentItems().set(5, new ItemStack(Items.ARROW, 2));
        // A release with 0 use time left still fires and returns true.
        assertTrue(bow.getItem().releaseUsing(bow, level, player, 0));
        AbstractArrow arrow = level.getEntitiesOfClass(AbstractArrow.class, player.getBoundingBox().inflate(3)).getFirst();
        assertTrue(arrow.getPersistentData().getBooleanOr("tanglanfansidea.ender_shadow", false));

        Vec3 hit = new Vec3(3.5, 65, 10.5);
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new BlockHitResult(hit, Direction.UP, BlockPos.containing(hit), false)));
        assertEquals(List.of(hit), level.explosions);
        // Eleven ticks, as with the sword, cover the teleport delay.
        tick(11);
        // No living target: the shooter lands one block toward -X of the impact.
        assertEquals(new Vec3(2.5, 65, 10.5), player.position());

        // A zombie far from the shooter exercises the entity-hit path: a blast at its position and
        // the same 1.5 launch.
        Zombie zombie = BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 20, 64, 0);
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, new EntityHitResult(zombie, zombie.position())));
        assertEquals(zombie.position(), level.explosions.get(1));
        assertEquals(1.5, zombie.getDeltaMovement().y);

        // A plain arrow has no flag, and a hit with another weapon does nothing.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie));
        // The plain arrow is only created, never added to the level, and its impact event is
        // posted directly.
        AbstractArrow plain = ((net.minecraft.world.item.ArrowItem) Items.ARROW).createArrow(level, new ItemStack(Items.ARROW), player, null);
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(plain, new EntityHitResult(zombie, zombie.position())));
        // The count stays at the two earlier blasts.
        assertEquals(2, level.explosions.size());
    }
}
