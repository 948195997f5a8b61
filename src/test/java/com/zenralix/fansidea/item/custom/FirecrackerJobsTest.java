/*
 * Tests the firecracker items: lighting one from a stack with flint and steel, a fire charge or a
 * heat-source block, powering up off-hand firecrackers with gunpowder, and a burning firecracker
 * going off when its detonation time comes while held, dropped or stored in a container entity.
 * Each test builds a fresh level through ModTest, puts stacks in hands or spawns entities, then
 * calls the item method directly or advances server ticks. It then checks stack counts, data
 * components, health and advancement trigger matches. Outcomes that hang on a random roll are
 * pinned by seeding the level random before the call.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger.Action;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.ContainerCushionEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J50 (light / power up a firecracker) and J51 (a burning firecracker goes off where it is). */
class FirecrackerJobsTest extends ModTest {
    /**
     * Builds a plain firecracker stack of the given size with its explosion level set as a data
     * component, so tests can start from any level without powering up first.
     */
    private static ItemStack firecrackers(int count, int level) {
        ItemStack stack = new ItemStack(FIRECRACKER.get(), count);
        stack.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), level);
        return stack;
    }

    /**
     * The detonation time is an absolute game time, not a fuse length, so passing the current game
     * time makes the stack due on the next check.
     */
    private static ItemStack burning(ServerLevel level, int count, int explosionLevel, long detonation) {
        ItemStack stack = new ItemStack(BURNING_FIRECRACKER.get(), count);
        stack.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), explosionLevel);
        stack.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get(), detonation);
        return stack;
    }

    /**
     * True if the firecracker advancement trigger has recorded a match for this player with the
     * given action.
     */
    private static boolean matched(ServerPlayer player, Action action) {
        return ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get().matched(player).stream().anyMatch(i -> i.action() == action);
    }

    @Test
    void j50FlintInOtherHandLightsOneFirecrackerWithARandomFuse() {
        ServerLevel level = newLevel();
        level.getRandom().setSeed(0L); // first roll 0.73: neither self-ignition nor a short fuse
        ServerPlayer player = join(level, 0, 64, 0);
        // Three level-2 firecrackers against flint and steel: one is taken off and lit, so 3 - 1 =
        // 2 stay in the main hand and the flint and steel takes 1 damage.
        player.setItemInHand(MAIN_HAND, firecrackers(3, 2));
        player.setItemInHand(OFF_HAND, new ItemStack(Items.FLINT_AND_STEEL));

        InteractionResult result = FIRECRACKER.get().use(level, player, MAIN_HAND);

        assertEquals(SUCCESS, result);
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(1, player.getOffhandItem().getDamageValue());
        // The main hand is hotbar slot 0, so the lit firecracker lands in the next free slot, 1,
        // as a single item that keeps level 2 and records the player as its last holder.
        ItemStack lit = player.getInventory().getItem(1);
        assertSame(BURNING_FIRECRACKER.get(), lit.getItem());
        assertEquals(1, lit.getCount());
        assertEquals(2, FirecrackerItem.getExplosionLevel(lit));
        assertEquals(player.getUUID(), lit.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get()));
        // The fuse is the stored detonation time minus the current game time; with this seed it
        // falls in 100 to 139 ticks rather than the short 10-tick case.
        long fuse = lit.get(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get()) - level.getGameTime();
        assertTrue(fuse >= 100 && fuse <= 139, "fuse " + fuse);
    }

    @Test
    void j50GunpowderPowersUpOffHandFirecrackersOnePerGunpowder() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        player.setItemInHand(OFF_HAND, firecrackers(10, 1));
        // Four gunpowder against ten level-1 firecrackers: four are raised to level 2 and stay in
        // the off hand, and the other 10 - 4 = 6 keep level 1.
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.GUNPOWDER, 4));

        assertEquals(SUCCESS, FIRECRACKER.get().use(level, player, OFF_HAND));

        assertEquals(4, player.getOffhandItem().getCount());
        assertEquals(2, FirecrackerItem.getExplosionLevel(player.getOffhandItem()));
        ItemStack rest = player.getMainHandItem(); // the spent gunpowder's slot takes the rest back
        assertSame(FIRECRACKER.get(), rest.getItem());
        assertEquals(6, rest.getCount());
        assertEquals(1, FirecrackerItem.getExplosionLevel(rest));
        assertTrue(matched(player, Action.POWER_UP));
    }

    /** The single roll: below 0.05 the player burns and keeps the firecrackers, below 0.10 the fuse is 10 ticks. */
    @Test
    void ignitionRollSetsThePlayerOnFireOrGivesAShortFuse() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // A seed whose first float is below 0.05 takes the self-ignition branch: the player
        // catches fire, both firecrackers stay unlit and one of the two fire charges is spent.
        level.getRandom().setSeed(seedWithFirstFloat(0.0F, 0.05F));
        player.setItemInHand(OFF_HAND, firecrackers(2, 1));
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.FIRE_CHARGE, 2));
        FIRECRACKER.get().use(level, player, OFF_HAND);
        assertTrue(player.isOnFire());
        assertEquals(2, player.getOffhandItem().getCount());
        assertEquals(1, player.getMainHandItem().getCount(), "a self-ignition still costs the fire charge");

        // A first float in [0.05, 0.10) takes the short-fuse branch: the off hand now holds the
        // lit firecracker due exactly 10 ticks from now, using the last fire charge.
        level.getRandom().setSeed(seedWithFirstFloat(0.05F, 0.10F));
        FIRECRACKER.get().use(level, player, OFF_HAND);
        ItemStack lit = player.getOffhandItem();
        assertSame(BURNING_FIRECRACKER.get(), lit.getItem());
        assertEquals(level.getGameTime() + 10, lit.get(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get()));
        assertEquals(1, player.getInventory().getItem(1).getCount(), "the unlit rest goes back to the inventory");
    }

    @Test
    void j50UsingFirecrackersOnAHeatSourceLightsOne() {
        ServerLevel level = newLevel();
        level.getRandom().setSeed(0L);
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack stack = firecrackers(2, 1);
        player.setItemInHand(MAIN_HAND, stack);
        // Stone is used first to show a plain block passes, then magma lights one of the two
        // firecrackers, leaving 1 in hand and the lit one in slot 1.
        BlockPos magma = new BlockPos(0, 63, 1), stone = new BlockPos(0, 63, 2);
        level.setBlock(magma, Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        UseOnContext onStone = new UseOnContext(player, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(stone), Direction.UP, stone, false));
        assertEquals(PASS, stack.getItem().useOn(onStone));
        UseOnContext onMagma = new UseOnContext(player, MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(magma), Direction.UP, magma, false));
        assertEquals(SUCCESS, stack.getItem().useOn(onMagma));
        assertEquals(1, stack.getCount());
        assertSame(BURNING_FIRECRACKER.get(), player.getInventory().getItem(1).getItem());
    }

    @Test
    void powerUpStopsAtLevelFiveAndNeedsTheOffHand() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // A level-5 firecracker cannot be powered further, so the call passes and all four
        // gunpowder stay unspent.
        player.setItemInHand(OFF_HAND, firecrackers(1, 5));
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.GUNPOWDER, 4));
        assertEquals(PASS, FIRECRACKER.get().use(level, player, OFF_HAND));
        assertEquals(4, player.getMainHandItem().getCount());

        // With the firecracker in the main hand and gunpowder in the off hand the roles are
        // reversed, and nothing is powered: powering needs the firecrackers in the off hand.
        player.setItemInHand(MAIN_HAND, firecrackers(1, 1));
        player.setItemInHand(OFF_HAND, new ItemStack(Items.GUNPOWDER, 4));
        assertEquals(PASS, FIRECRACKER.get().use(level, player, MAIN_HAND));
        assertEquals(1, FirecrackerItem.getExplosionLevel(player.getMainHandItem()));
    }

    @Test
    void j51BurningFirecrackerExplodesInAnInventoryOneAtATime() {
        ServerLevel level = newLevel();
        tick(1);
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(1, 64, 0);
        level.addFreshEntity(zombie);
        // Two level-3 firecrackers due now; only one goes off per tick, leaving a count of 1.
        ItemStack stack = burning(level, 2, 3, level.getGameTime());

        BURNING_FIRECRACKER.get().inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);

        assertEquals(1, stack.getCount());
        // level 3: radius 4, max damage 12, the zombie 1 block away takes 12 * (1 - 1/4)
        assertEquals(20.0F - 9.0F, zombie.getHealth(), 1.0E-4);
        // The holder stands at the blast centre, distance 0, so takes the full 12 and drops from
        // 20 to 8.
        assertEquals(20.0F - 12.0F, player.getHealth(), 1.0E-4);
        assertTrue(matched(player, Action.DETONATE_ON_PLAYER));
    }

    @Test
    void j51BurningItemOnTheGroundExplodesAndLightsNearbyFirecrackers() {
        ServerLevel level = newLevel();
        tick(1);
        // The burning item sits at the origin; the stack of three at distance 1 is within reach of
        // the blast, the single one at distance 5 is not.
        ItemEntity fire = new ItemEntity(level, 0, 64, 0, burning(level, 1, 1, level.getGameTime()));
        ItemEntity near = new ItemEntity(level, 1, 64, 0, firecrackers(3, 2));
        ItemEntity far = new ItemEntity(level, 5, 64, 0, firecrackers(1, 1));
        List.of(fire, near, far).forEach(level::addFreshEntity);

        // Returning true here tells the caller the item entity has been handled this tick; the
        // burning entity itself is removed.
        assertTrue(BURNING_FIRECRACKER.get().onEntityItemUpdate(fire.getItem(), fire));

        assertTrue(fire.isRemoved());
        assertTrue(near.isRemoved());
        assertTrue(!far.isRemoved());
        // The near stack of three is replaced by three single burning item entities in about the
        // same spot, each keeping its explosion level of 2.
        List<ItemEntity> lit = level.getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(0.1),
                e -> e.getItem().is(BURNING_FIRECRACKER.get()));
        assertEquals(3, lit.size());
        lit.forEach(e -> assertEquals(1, e.getItem().getCount()));
        lit.forEach(e -> assertEquals(2, FirecrackerItem.getExplosionLevel(e.getItem())));
    }

    @Test
    void j51BurningFirecrackerInAContainerEntityDestroysItsHost() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 70, 0);
        ContainerCushionEntity cushion = new ContainerCushionEntity(ZenraLixFansIdeaEntities.CONTAINER_CUSHION.get(), level);
        cushion.setPos(0, 64, 0);
        level.addFreshEntity(cushion);
        // The stack is lit through BurningFirecrackerItem.create with 2 as its last argument; the
        // cushion is still there after one tick and gone after three ticks in all.
        cushion.setItem(0, BurningFirecrackerItem.create(firecrackers(1, 1), level, player, 2));

        tick(1);
        assertFalse(cushion.isRemoved());
        tick(2);
        assertTrue(cushion.isRemoved());
    }

    /** A seed whose level random gives a first nextFloat in [from, to). */
    static long seedWithFirstFloat(float from, float to) {
        // Linear search from seed 0 with java.util.Random, returning the first seed whose first
        // nextFloat is in [from, to); if from is not below to the loop never ends.
        for (long seed = 0; ; seed++) {
            float f = new java.util.Random(seed).nextFloat();
            if (f >= from && f < to) return seed;
        }
    }
}
