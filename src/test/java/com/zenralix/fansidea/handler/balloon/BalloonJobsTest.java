/*
 * Exercises the air pump and the balloon rope by posting PlayerInteractEvent instances, then
 * checks balloons, captured entities, pump levels, bounding boxes, pump durability, advancement
 * triggers, motion and explosions. The static helpers spawn entities, post a main-hand
 * interaction, find the balloon near a point and build an inflated zombie, and other tests can
 * reuse them. ExplosionLevel records each explode call in public lists and does not run it, so the
 * arrow test can check the detonation position and radius exactly. Rope tests tick the server to
 * read the spring pull from the endpoints' motion, and count dropped rope items to check that
 * ropes come back.
 */
package com.zenralix.fansidea.handler.balloon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.BalloonEntity;
import com.zenralix.fansidea.entity.custom.BalloonRopeEntity;
import com.zenralix.fansidea.entity.custom.HighFlowArrowEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** J97-J98: the air pump turns blocks, mobs and vehicles into balloons that pop or blow up; balloon ropes. */
public class BalloonJobsTest extends ModTest {
    /** A level that keeps the explosions asked of it (the stand-in's are neutral calls); the server does not tick it. */
    public static final class ExplosionLevel extends ServerLevel {
        /**
         * These lists run in parallel: entry i of explosions and entry i of radii come from the
         * same explode call.
         */
        public final List<Vec3> explosions = new ArrayList<>();
        public final List<Float> radii = new ArrayList<>();

        public ExplosionLevel() {
            super(server(), ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                    Identifier.fromNamespaceAndPath("test", "balloon_explosions")));
        }

        @Override
        public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
            explosions.add(new Vec3(x, y, z));
            radii.add(radius);
        }
    }

    /**
     * Creates the entity with the SPAWN_ITEM_USE reason, places it and adds it to the level,
     * returning it so the test keeps a handle. If create returns null, setPos throws.
     */
    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Returns the posted event so callers can read isCanceled and the cancellation result;
     * cancelling is how the handlers show they used the click.
     */
    static PlayerInteractEvent.EntityInteract interact(ServerPlayer player, Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    static BalloonEntity balloonAt(ServerLevel level, Vec3 at) {
        // Returns the first balloon whose box meets a 1-block box around the point. List.getFirst
        // throws NoSuchElementException if there is none.
        return level.getEntitiesOfClass(BalloonEntity.class, new net.minecraft.world.phys.AABB(at, at).inflate(1.0)).getFirst();
    }

    /**
     * Puts a fresh pump in the main hand, inflates a zombie at (0.5, 64, 0.5) and returns the
     * balloon at pump 1.
     */
    static BalloonEntity inflatedZombie(ServerLevel level, ServerPlayer player) {
        Zombie zombie = spawn(level, EntityTypes.ZOMBIE, 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ZenraLixFansIdeaItems.AIR_PUMP.get()));
        interact(player, zombie);
        return balloonAt(level, zombie.position());
    }

    @Test
    void j97PumpTurnsAMobIntoARisingBalloonAndPumpsItUp() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 3, 64, 0);
        ItemStack pump = new ItemStack(ZenraLixFansIdeaItems.AIR_PUMP.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pump);
        Zombie zombie = spawn(level, EntityTypes.ZOMBIE, 0.5, 64, 0.5);
        PlayerInteractEvent.EntityInteract event = interact(player, zombie);
        assertTrue(event.isCanceled());
        // The handler cancels the interaction with SUCCESS and replaces the zombie with a balloon
        // that holds it.
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(zombie.isRemoved());
        BalloonEntity balloon = balloonAt(level, zombie.position());
        assertTrue(balloon.getCaptured().isPresent());
        assertEquals(1.0F, balloon.getPump());
        // The captured mob's size, grown 20 % per pump.
        assertEquals(0.6F * 1.2F, balloon.getBbWidth(), 1e-5F);
        // Each inflation costs the pump one point of durability.
        assertEquals(1, pump.getDamageValue());
        assertEquals(1, ZenraLixFansIdeaTriggers.AIR_PUMP_USE.get().matched(player).size());

        // Using the pump on the balloon itself pumps it one level further.
        interact(player, balloon);
        assertEquals(2.0F, balloon.getPump());
        assertEquals(0.6F * 1.4F, balloon.getBbWidth(), 1e-5F);
        assertEquals(2, pump.getDamageValue());
        double y = balloon.getY();
        tick(1);
        // Drag keeps 92 % of the launch speed 0.35; pump 2 adds 0.03 of lift over gravity.
        assertEquals(0.35 * 0.92 + 0.03, balloon.getDeltaMovement().y, 1e-9);
        // The balloon moves by its new velocity within the same tick: 0.35 × 0.92 + 0.03 = 0.352.
        assertEquals(y + 0.352, balloon.getY(), 1e-9);
        // Twenty more pumps go past the cap, so the level stops at MAX_PUMP.
        for (int i = 0; i < 20; i++) interact(player, balloon);
        assertEquals(BalloonEntity.MAX_PUMP, balloon.getPump());
    }

    @Test
    void pumpInflatesBlocksWardensAndVehiclesButNotPlayersOrBedrock() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack pump = new ItemStack(ZenraLixFansIdeaItems.AIR_PUMP.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pump);
        BlockPos stone = new BlockPos(5, 64, 5), bedrock = new BlockPos(7, 64, 5);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(bedrock, Blocks.BEDROCK.defaultBlockState());
        // A cancelled right-click on stone turns the block to air and leaves a balloon holding it
        // at the block's bottom center.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, stone)).isCanceled());
        assertTrue(level.getBlockState(stone).isAir());
        assertTrue(balloonAt(level, Vec3.atBottomCenterOf(stone)).getCaptured().isPresent());
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, bedrock));
        // Bedrock is refused and stays in place.
        assertTrue(level.getBlockState(bedrock).is(Blocks.BEDROCK));

        interact(player, spawn(level, EntityTypes.WARDEN, 20, 64, 0));
        assertEquals(1, ZenraLixFansIdeaTriggers.WARDEN_BALLOON.get().matched(player).size());
        interact(player, spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 30, 64, 0));
        // The warden and the turned boat each fire their own advancement trigger.
        assertEquals(1, ZenraLixFansIdeaTriggers.VEHICLE_BALLOON.get().matched(player).size());
        ServerPlayer other = join(level, 40, 64, 0);
        interact(player, other);
        assertFalse(other.isRemoved());
        // Durability 3 counts the stone, the warden and the boat; the bedrock and the other player
        // cost nothing.
        assertEquals(3, pump.getDamageValue());
    }

    @Test
    void spearPopsBalloonIntoATumbleThatGivesTheMobBack() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 3, 64, 0);
        // Inflating and then pumping once more leaves this balloon at pump 2.
        BalloonEntity balloon = inflatedZombie(level, player);
        interact(player, balloon);
        // The spear hit reports false, pops the balloon and fires the spear trigger.
        assertFalse(balloon.hurtServer(level, level.damageSources().source(DamageTypes.SPEAR, player, player), 5.0F));
        assertEquals(1, ZenraLixFansIdeaTriggers.BALLOON_SPEAR.get().matched(player).size());
        // Popped: later hits do nothing, and pump 2 tumbles for 40 + 2 x 20 ticks.
        HighFlowArrowEntity arrow = HighFlowArrowEntity.create(level, balloon.position(), Vec3.ZERO, player);
        balloon.hurtServer(level, level.damageSources().arrow(arrow, player), 5.0F);
        assertTrue(ZenraLixFansIdeaTriggers.BALLOON_ARROW.get().matched(player).isEmpty());
        tick(79);
        assertFalse(balloon.isRemoved());
        // Over the 80-tick tumble the pump falls from 2 to 1, so after 79 ticks it is 2 - 79/80 =
        // 1 + 1/80.
        assertEquals(1.0F + 1.0F / 80.0F, balloon.getPump(), 1e-4F);
        tick(1);
        assertTrue(balloon.isRemoved());
        // On tick 80 the balloon goes and the zombie comes back at the balloon's position.
        Zombie back = level.getEntitiesOfClass(Zombie.class, balloon.getBoundingBox().inflate(1)).getFirst();
        assertEquals(balloon.position(), back.position());
    }

    @Test
    void arrowDetonatesBalloonWithTheArrowsPotionCloudAndOtherHitsKnockItBack() {
        ExplosionLevel level = new ExplosionLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // The balloon is built directly at (4, 64, 0) with an empty tag, pump 1.0 and zombie
        // dimensions, 4 blocks along +X from the player.
        BalloonEntity balloon = BalloonEntity.create(level, new net.minecraft.nbt.CompoundTag(), new Vec3(4, 64, 0), 1.0F,
                EntityTypes.ZOMBIE.getDimensions());
        level.addFreshEntity(balloon);
        // Zeroing the motion lets the knockback be read on its own.
        balloon.setDeltaMovement(Vec3.ZERO);
        assertFalse(balloon.hurtServer(level, level.damageSources().playerAttack(player), 1.0F));
        // A plain player attack from x 0 returns false and pushes the balloon 0.3 along +X, away
        // from the attacker.
        assertEquals(new Vec3(0.3, 0.0, 0.0), balloon.getDeltaMovement());

        HighFlowArrowEntity arrow = HighFlowArrowEntity.create(level, balloon.position(), Vec3.ZERO, player);
        ItemStack tipped = new ItemStack(Items.ARROW);
        // The arrow's item carries no base potion, only Nausea for 100 ticks, which the cloud must
        // take on.
        tipped.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), List.of(new MobEffectInstance(MobEffects.NAUSEA, 100))));
        arrow.setPickupItemStack(tipped);
        balloon.hurtServer(level, level.damageSources().arrow(arrow, player), 1.0F);
        assertEquals(List.of(balloon.position()), level.explosions);
        // One explosion of radius 4 at the balloon's position, and the balloon is removed.
        assertEquals(List.of(4.0F), level.radii);
        assertTrue(balloon.isRemoved());
        AreaEffectCloud cloud = level.getEntitiesOfClass(AreaEffectCloud.class, balloon.getBoundingBox().inflate(2)).getFirst();
        // The cloud has a radius of 2.5 and lasts 300 ticks.
        assertEquals(2.5F, cloud.getRadius());
        assertEquals(300, cloud.getDuration());
        assertEquals(1, ZenraLixFansIdeaTriggers.BALLOON_ARROW.get().matched(player).size());
    }

    @Test
    void j98RopeTiesUntiesAndMovesToAnotherEntity() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // zombie stands at (2, 64, 0) and other at (0, 64, 2); both are within reach of the player
        // at the origin.
        Zombie zombie = spawn(level, EntityTypes.ZOMBIE, 2, 64, 0), other = spawn(level, EntityTypes.ZOMBIE, 0, 64, 2);
        ItemStack ropes = new ItemStack(ZenraLixFansIdeaItems.BALLOON_ROPE.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, ropes);
        assertTrue(interact(player, zombie).isCanceled());
        BalloonRopeEntity rope = level.getEntitiesOfClass(BalloonRopeEntity.class, player.getBoundingBox().inflate(8)).getFirst();
        // Endpoint A is the clicked entity and endpoint B is the player, and one of the two rope
        // items is used.
        assertSame(zombie, rope.getEndpointA());
        assertSame(player, rope.getEndpointB());
        assertEquals(player.getUUID(), rope.getOwnerUuid());
        assertEquals(1, ropes.getCount());

        // Sneak-use moves the player's end onto another entity.
        player.setShiftKeyDown(true);
        interact(player, other);
        assertSame(other, rope.getEndpointB());
        player.setShiftKeyDown(false);

        // Tying a tied pair again unties it and gives the rope back.
        BalloonRopeEntity second = BalloonRopeEntity.create(level, other, player);
        level.addFreshEntity(second);
        interact(player, other);
        assertTrue(second.isRemoved());
        // Only the rope joining the clicked pair goes; the rope joining zombie and other stays.
        assertFalse(rope.isRemoved());
        // Shears cut every rope on the target and lose one durability, and the cut stops the
        // target's own shearing; with no rope left, the target's shearing goes on.
        ItemStack shears = new ItemStack(Items.SHEARS);
        player.setItemInHand(InteractionHand.MAIN_HAND, shears);
        // The first shears use on zombie cuts the rope and cancels the event; the second finds no
        // rope and is not cancelled.
        assertTrue(interact(player, zombie).isCanceled());
        assertTrue(rope.isRemoved());
        assertFalse(interact(player, zombie).isCanceled());
        // Two rope items lie on the ground: one from untying second and one from the cut.
        assertEquals(2, level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(8), e -> e.getItem().is(ZenraLixFansIdeaItems.BALLOON_ROPE.get())).size());
    }

    @Test
    void ropePullsLikeADampedSpringPastTheSlackAndBreaksPastTenBlocks() {
        ServerLevel level = newLevel();
        // A zombie is 0.6 wide, so centers 5.6 apart leave facing surfaces 5 apart.
        Zombie a = spawn(level, EntityTypes.ZOMBIE, 0, 64, 0), b = spawn(level, EntityTypes.ZOMBIE, 5.6, 64, 0);
        BalloonRopeEntity rope = BalloonRopeEntity.create(level, a, b);
        level.addFreshEntity(rope);
        // One tick applies the pull, giving a a velocity of (5 - 3) × 0.4 = 0.8 along +X, toward
        // b.
        tick(1);
        // Facing surfaces 5 apart: stretch 2 past the slack of 3, stiffness 0.4.
        assertEquals(0.8, a.getDeltaMovement().x, 1e-6);
        // Damping: ends flying apart meet a stronger pull than ends at rest (0.08 x the 0.5 they separate at).
        a.setDeltaMovement(Vec3.ZERO);
        b.setDeltaMovement(0.5, 0, 0);
        tick(1);
        assertEquals(0.8 + 0.08 * 0.5, a.getDeltaMovement().x, 1e-6);
        // Within the slack: no force.
        Zombie c = spawn(level, EntityTypes.ZOMBIE, 20, 64, 0), d = spawn(level, EntityTypes.ZOMBIE, 22, 64, 0);
        level.addFreshEntity(BalloonRopeEntity.create(level, c, d));
        tick(1);
        assertEquals(Vec3.ZERO, c.getDeltaMovement());

        // Moving b to x 11 stretches the rope past its limit, so it breaks on the next tick and
        // drops one rope item where it was.
        b.setPos(11.0, 64, 0);
        tick(1);
        assertTrue(rope.isRemoved());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, rope.getBoundingBox().inflate(1)).size());
    }
}
