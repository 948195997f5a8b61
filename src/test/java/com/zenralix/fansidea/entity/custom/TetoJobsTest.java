/*
 * Drives a spawned Teto's goals and interactions by hand on a test server level, without waiting
 * for its AI to choose goals. One helper spawns the entity at a block centre. Another pulls a goal
 * instance out of its goal selector by class, so each test can call canUse, start and tick
 * directly. The tests then assert on head state, attack mode, cooldown, positions and spawned
 * projectiles. The inherited tick helper runs the server only where time must pass, such as hair
 * regrowth and sending the spin payload. The client-side check builds a second Teto with the same
 * network id so the payload handler can find it.
 */
package com.zenralix.fansidea.entity.custom;

import static com.zenralix.fansidea.animation.JobSupport.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.ClientAnimationRegistry;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.ai.goal.teto.TetoAttackGoal;
import com.zenralix.fansidea.entity.ai.goal.teto.TetoFindBaguetteGoal;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.spin.SpinSyncPayload;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J38 (Teto fights with hair, burrow, sky-drill and melee attacks; its hair goes on mob heads) and J39 (baguettes: eaten, spin). */
class TetoJobsTest extends ModTest {
    /**
     * Creates the entity through its registered type with the spawn-egg reason, places it at the
     * centre of block (0, 64, 0) and adds it to the level; the tests measure positions and
     * distances from this point.
     */
    private static TetoEntity teto(ServerLevel level) {
        TetoEntity teto = ZenraLixFansIdeaEntities.TETO.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        teto.setPos(0.5, 64, 0.5);
        level.addFreshEntity(teto);
        return teto;
    }

    /**
     * Returns the first goal of the given class in the mob's goal selector, and orElseThrow fails
     * the test when the mob has no such goal. The cast is unchecked because the stream holds plain
     * Goal values, but the isInstance filter already limits it to the requested type.
     */
    @SuppressWarnings("unchecked")
    private static <G extends Goal> G goal(Mob mob, Class<G> type) {
        return (G) mob.getGoalSelector().getAvailableGoals().stream().map(w -> w.getGoal()).filter(type::isInstance).findFirst().orElseThrow();
    }

    /**
     * Runs up to 300 rounds, each with the cooldown cleared, Teto reset and the target healed,
     * until all four attack modes have appeared. Every round must end within 200 extra ticks with
     * the mode back at -1, and each mode is then checked for its own cooldown and effect.
     */
    @Test
    void j38SpawnedTetoWearsFullHairAndItsAttackGoalRunsEachKindOfAttack() {
        // The spawn egg's entity-data component must name the Teto type, so using the egg spawns
        // this entity.
        assertSame(ZenraLixFansIdeaEntities.TETO.get(), new ItemStack(ZenraLixFansIdeaItems.TETO_SPAWN_EGG.get()).get(DataComponents.ENTITY_DATA).type());
        ServerLevel level = newLevel();
        TetoEntity teto = teto(level);
        assertEquals(TetoEntity.HEAD_STATE_FULL, teto.getHeadState());
        assertTrue(teto.getItemBySlot(EquipmentSlot.HEAD).is(ZenraLixFansIdeaItems.TETO_HAIR.get()));
        ServerPlayer player = join(level, 0.5, 64, 2.5);
        TetoAttackGoal attack = goal(teto, TetoAttackGoal.class);
        Set<Integer> seen = new HashSet<>();
        for (int round = 0; round < 300 && seen.size() < 4; round++) {
            // Burrow and sky drill move Teto, so each round puts it back 2 blocks from the player
            // along Z.
            teto.setPos(0.5, 64, 0.5);
            teto.setAttackCooldown(0);
            // A bedrock block near the target is set again every round, so the burrow case can
            // confirm it is never broken.
            level.setBlock(new BlockPos(1, 63, 2), Blocks.BEDROCK.defaultBlockState(), 3);
            player.setHealth(20);
            teto.setTarget(player);
            // These counts are taken before the attack so that each mode's effect is checked as a
            // difference; the drill box reaches higher because the sky drill hovers 12 blocks up.
            int hair = teto.getHeadState();
            int hairShots = level.getEntitiesOfClass(TetoHairProjectileEntity.class, new AABB(0, 60, 0, 1, 70, 3).inflate(5)).size();
            int drills = level.getEntitiesOfClass(TetoBigDrillProjectileEntity.class, new AABB(0, 60, 0, 1, 90, 3).inflate(10)).size();
            assertTrue(attack.canUse());
            attack.start();
            attack.tick(); // picks an attack
            int mode = teto.getAttackMode();
            seen.add(mode);
            // The 200 ticks are only an upper bound; the assertion after the loop fails if the
            // attack never ended.
            for (int i = 0; i < 200 && teto.getAttackMode() >= 0; i++) attack.tick();
            assertEquals(-1, teto.getAttackMode());
            switch (mode) {
                case TetoEntity.ATTACK_MODE_RANGED -> { // hair goes full → half → empty, firing; empty grows back without a shot
                    assertEquals(80, teto.getAttackCooldown());
                    // The modulo wraps the last hair stage back to the first, so an empty head
                    // comes back full after a ranged attack.
                    assertEquals((hair + 1) % 3, teto.getHeadState());
                    // A shot is counted only when Teto had hair to throw: from full or half one
                    // projectile appears, from empty none.
                    assertEquals(hairShots + (hair == TetoEntity.HEAD_STATE_EMPTY ? 0 : 1), level.getEntitiesOfClass(TetoHairProjectileEntity.class,
                            new AABB(0, 60, 0, 1, 70, 3).inflate(5)).size());
                }
                case TetoEntity.ATTACK_MODE_BURROW -> { // surfaces under the target, then is visible and hurtable again; bedrock stays
                    assertEquals(80, teto.getAttackCooldown());
                    assertSame(Blocks.BEDROCK, level.getBlockState(new BlockPos(1, 63, 2)).getBlock());
                    // Health was reset to 20 this round, so 14 means the surfacing hit did 6
                    // damage.
                    assertEquals(14.0f, player.getHealth());
                    // (0.5, 65, 2.5) is the target's x and z, one block above its feet.
                    assertEquals(new Vec3(0.5, 65, 2.5), teto.position());
                    assertFalse(teto.isInvisible() || teto.noPhysics);
                }
                case TetoEntity.ATTACK_MODE_SKY_DRILL -> { // 12 blocks up, six drills over the hover, gravity back
                    assertEquals(120, teto.getAttackCooldown());
                    // 64 is the height Teto was reset to at the start of the round, so 76 is the
                    // hover height.
                    assertEquals(64 + 12, teto.getY(), 1e-6);
                    assertEquals(drills + 6, level.getEntitiesOfClass(TetoBigDrillProjectileEntity.class, new AABB(0, 60, 0, 1, 90, 3).inflate(10)).size());
                    assertFalse(teto.isNoGravity());
                }
                default -> { // melee: 6 at arm's length
                    assertEquals(40, teto.getAttackCooldown());
                    assertEquals(14.0f, player.getHealth());
                }
            }
        }
        // The set must equal exactly the modes 0 to 3, so a mode outside that range also fails the
        // test.
        assertEquals(Set.of(0, 1, 2, 3), seen);
    }

    /**
     * The head state must survive the save and load done by JobSupport.reloaded. The original is
     * discarded before the copy joins the level, so only the reloaded Teto remains.
     */
    @Test
    void tetoKeepsItsCutHairThroughAReload() {
        ServerLevel level = newLevel();
        TetoEntity teto = teto(level);
        teto.setHeadSlot(TetoEntity.HEAD_STATE_EMPTY);
        TetoEntity loaded = (TetoEntity) JobSupport.reloaded(teto);
        teto.discard();
        level.addFreshEntity(loaded);
        assertEquals(TetoEntity.HEAD_STATE_EMPTY, loaded.getHeadState());
    }

    @Test
    void j38TetoHairGoesOnAMobsBareHead() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        level.addFreshEntity(zombie);
        ItemStack hair = new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR.get());
        // The zombie spawns with a bare head, so the first use puts the hair on and shrinks the
        // one-item stack to empty.
        assertEquals(InteractionResult.SUCCESS, hair.getItem().interactLivingEntity(hair, player, zombie, InteractionHand.MAIN_HAND));
        assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(ZenraLixFansIdeaItems.TETO_HAIR.get()));
        assertTrue(hair.isEmpty());
        ItemStack more = new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR.get());
        // Once the head slot holds hair, a second stack is refused with PASS and keeps its item.
        assertEquals(InteractionResult.PASS, more.getItem().interactLivingEntity(more, player, zombie, InteractionHand.MAIN_HAND));
        assertEquals(1, more.getCount());
    }

    /**
     * Hair regrows one stage after 80 server ticks with no attack running, and 79 ticks are not
     * enough. A ranged attack mode holds growth back for 100 ticks, until the mode is cleared to
     * -1.
     */
    @Test
    void hairGrowsBackAStageEvery80IdleTicksButNotDuringAnAttack() {
        ServerLevel level = newLevel();
        TetoEntity teto = teto(level);
        teto.setHeadSlot(TetoEntity.HEAD_STATE_EMPTY);
        // Setting the empty state also clears the head equipment slot.
        assertTrue(teto.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        tick(79);
        assertEquals(TetoEntity.HEAD_STATE_EMPTY, teto.getHeadState());
        tick(1);
        assertEquals(TetoEntity.HEAD_STATE_HALF, teto.getHeadState());
        // Each head state shows its own item in the head slot; the half state shows the half-hair
        // item.
        assertTrue(teto.getItemBySlot(EquipmentSlot.HEAD).is(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get()));
        teto.setAttackMode(TetoEntity.ATTACK_MODE_RANGED);
        tick(100);
        assertEquals(TetoEntity.HEAD_STATE_HALF, teto.getHeadState());
        teto.setAttackMode(-1);
        tick(80);
        assertEquals(TetoEntity.HEAD_STATE_FULL, teto.getHeadState());
    }

    @Test
    void j39TetoEatsABaguetteWithinReachAndABaguetteClickTogglesItsSyncedSpin() {
        ServerLevel level = newLevel();
        TetoEntity teto = teto(level);
        // The baguette lies one block from Teto along +X, close enough that one tick of the eating
        // goal removes it.
        ItemEntity baguette = new ItemEntity(level, 1.5, 64, 0.5, new ItemStack(ZenraLixFansIdeaItems.BAGUETTE.get()));
        level.addFreshEntity(baguette);
        TetoFindBaguetteGoal eat = goal(teto, TetoFindBaguetteGoal.class);
        assertTrue(eat.canUse());
        eat.start();
        eat.tick();
        assertTrue(baguette.isRemoved());

        ServerPlayer player = join(level, 0.5, 64, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.BAGUETTE.get()));
        // A click with a baguette in the main hand starts the spin. One server tick lets the sync
        // payload go out, and sent() then lists it.
        assertEquals(InteractionResult.SUCCESS, teto.interact(player, InteractionHand.MAIN_HAND, teto.position()));
        tick(1);
        assertTrue(sent().contains(new SpinSyncPayload(teto.getId(), true, 1)));
        assertEquals(1, player.getMainHandItem().getCount()); // the baguette is kept
        // On the client side a Teto with the same network id is created, so the payload handler
        // can find it by id and mark its spin animation active.
        JobSupport.onClient(server(), local -> {
            TetoEntity seen = ZenraLixFansIdeaEntities.TETO.get().create(local.level(), EntitySpawnReason.LOAD);
            seen.setId(teto.getId());
            local.level().addFreshEntity(seen);
            NetworkRegistry.handleOnClient(new SpinSyncPayload(teto.getId(), true, 1), local);
            assertTrue(seen.getData(ZenraLixFansIdeaData.SPIN_ANIMATION).isActive());
            assertTrue(ClientAnimationRegistry.hasActiveAnimation(seen));
        });
        // A second baguette click stops the spin, which is sent as inactive with 0 in the last
        // field.
        assertEquals(InteractionResult.SUCCESS, teto.interact(player, InteractionHand.MAIN_HAND, teto.position()));
        tick(1);
        assertTrue(sent().contains(new SpinSyncPayload(teto.getId(), false, 0)));
        // The off hand holds nothing, so that interaction is not handled.
        assertEquals(InteractionResult.PASS, teto.interact(player, InteractionHand.OFF_HAND, teto.position()));
    }

    /**
     * With a target set, the baguette goal will not start, even though a baguette lies one block
     * away.
     */
    @Test
    void tetoLooksForNoBaguetteWhileItHasATarget() {
        ServerLevel level = newLevel();
        TetoEntity teto = teto(level);
        level.addFreshEntity(new ItemEntity(level, 1.5, 64, 0.5, new ItemStack(ZenraLixFansIdeaItems.BAGUETTE.get())));
        teto.setTarget(join(level, 0.5, 64, 5));
        assertFalse(goal(teto, TetoFindBaguetteGoal.class).canUse());
    }
}
