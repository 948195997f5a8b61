/*
 * Tests the ore-hating pickaxe held, dropped, stored in a container entity, and used to mine. Ores
 * are recognised through the common ore tags, so diamond ore is bound into the block and item tags
 * once before all tests. The held and stored pickaxe act on a 10-tick cycle that depends on game
 * time and entity id, and the tests advance ticks to land on or just off that cycle before
 * checking removed blocks, thrown ore items, a statistic and advancement trigger matches for the
 * player credited as holder.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.OreHatingPickaxeActionTrigger.Action;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.ContainerCushionEntity;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J69: the ore-hating pickaxe rejects ores wherever it is. */
class OreHatingPickaxeJobsTest extends ModTest {
    /**
     * A 16 x 16 x 16 box around the origin, large enough to catch ore items thrown by the pickaxe
     * in these tests.
     */
    private static final AABB AROUND = new AABB(-8, 56, -8, 8, 72, 8);

    /** The common ore tags, as the loaded data packs give them. */
    @BeforeAll
    static void oreTags() {
        bind(BuiltInRegistries.BLOCK, Tags.Blocks.ORES, Blocks.DIAMOND_ORE);
        bind(BuiltInRegistries.ITEM, Tags.Items.ORES, Items.DIAMOND_ORE);
    }

    /**
     * Looks up the registry holder for the value by its resource key and binds the tag to it only
     * if it is not already there, so running after real data packs loaded the tag leaves it as is;
     * a value absent from the registry throws.
     */
    private static <T> void bind(Registry<T> registry, TagKey<T> tag, T value) {
        Holder.Reference<T> holder = registry.get(registry.getResourceKey(value).orElseThrow()).orElseThrow();
        if (!holder.is(tag)) registry.bindTag(tag, holder);
    }

    /** Ticks until this entity's 10-tick scan comes up. */
    private static void toScanTick(ServerLevel level, int entityId) {
        // Advances until (game time + id) is a multiple of 10; for example at game time 23 with id
        // 5 it ticks floorMod(-28, 10) = 2 times, reaching 25 + 5 = 30.
        tick(Math.floorMod(-(level.getGameTime() + entityId), 10));
    }

    @Test
    void j69HeldPickaxeDeletesOresAroundAndThrowsOneOreItemOutEveryTenTicks() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack pickaxe = new ItemStack(ORE_HATING_PICKAXE.get());
        player.setItemInHand(MAIN_HAND, pickaxe);
        player.getInventory().setItem(10, new ItemStack(Items.DIAMOND_ORE, 2));
        BlockPos near = new BlockPos(3, 64, 0), outside = new BlockPos(4, 64, 4);
        level.setBlock(near, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        level.setBlock(outside, Blocks.DIAMOND_ORE.defaultBlockState(), 3);

        // Aiming at id + 1 leaves the game time one tick short of the player's scan tick, so this
        // call only records the holder.
        toScanTick(level, player.getId() + 1);
        pickaxe.getItem().inventoryTick(pickaxe, level, player, EquipmentSlot.MAINHAND);
        assertFalse(level.getBlockState(near).isAir(), "not this holder's scan tick");
        assertEquals(player.getUUID(), pickaxe.get(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get()));

        // One more tick puts the game time on the player's scan tick.
        toScanTick(level, player.getId());
        pickaxe.getItem().inventoryTick(pickaxe, level, player, EquipmentSlot.MAINHAND);

        assertTrue(level.getBlockState(near).isAir());
        // The ore at (3, 64, 0) is 3 blocks away and removed; the one at (4, 64, 4) is about 5.66
        // away, outside radius 5.
        assertFalse(level.getBlockState(outside).isAir(), "outside the radius-5 sphere");
        // Of the two diamond ore items in slot 10 only one is thrown out per scan.
        assertEquals(1, player.getInventory().getItem(10).getCount());
        List<ItemEntity> thrown = level.getEntitiesOfClass(ItemEntity.class, AROUND);
        assertEquals(1, thrown.size());
        assertEquals(1, thrown.getFirst().getItem().getCount());
        assertEquals(1, ZenraLixFansIdeaStats.getOreBlocksRemoved(player));
    }

    @Test
    void droppedPickaxePushesOreItemsAwayButNotOthers() {
        ServerLevel level = newLevel();
        ItemEntity pickaxe = new ItemEntity(level, 0, 64, 0, new ItemStack(ORE_HATING_PICKAXE.get()));
        ItemEntity ore = new ItemEntity(level, 2, 64, 0, new ItemStack(Items.DIAMOND_ORE));
        ItemEntity bread = new ItemEntity(level, -2, 64, 0, new ItemStack(Items.BREAD));
        List.of(pickaxe, ore, bread).forEach(level::addFreshEntity);

        // The dropped pickaxe reports false, so the caller goes on with its normal item entity
        // update.
        assertFalse(pickaxe.getItem().getItem().onEntityItemUpdate(pickaxe.getItem(), pickaxe));

        // The ore item at x = 2 is pushed along +x, away from the pickaxe at the origin, and
        // upward; the bread at x = -2 is left with no motion.
        assertEquals(0.08, ore.getDeltaMovement().x, 1.0E-9);
        assertEquals(0.05, ore.getDeltaMovement().y, 1.0E-9);
        assertEquals(0.0, bread.getDeltaMovement().length());
    }

    @Test
    void j69PickaxeInAContainerEjectsOneOreEveryTenTicksAndCreditsItsLastHolder() {
        ServerLevel level = newLevel();
        ServerPlayer holder = join(level, 0, 70, 0);
        ItemStack pickaxe = new ItemStack(ORE_HATING_PICKAXE.get());
        // The last holder is set up front so the container's actions are credited to this player,
        // who never holds the pickaxe.
        pickaxe.set(ZenraLixFansIdeaDataComponents.LAST_HOLDER.get(), holder.getUUID());
        ContainerCushionEntity cushion = new ContainerCushionEntity(ZenraLixFansIdeaEntities.CONTAINER_CUSHION.get(), level);
        cushion.setPos(0, 64, 0);
        level.addFreshEntity(cushion);
        cushion.setItem(0, pickaxe);
        cushion.setItem(1, new ItemStack(Items.DIAMOND_ORE, 2));
        // The join event is posted here by hand, after both slots are filled, so the pickaxe and
        // ore are already in the cushion when the event is handled.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(cushion, level));
        tick(9); // the join task scans the new container and schedules its first trigger 10 ticks on
        assertEquals(2, cushion.getItem(1).getCount());
        // The tenth tick after the join brings the first trigger: one diamond ore leaves the
        // cushion as an item entity and the holder gets the placed-in-container match.
        tick(1);
        assertEquals(1, cushion.getItem(1).getCount());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, AROUND).size());
        assertTrue(ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get().matched(holder).stream()
                .anyMatch(i -> i.action() == Action.PLACED_IN_CONTAINER));
        tick(9);
        assertEquals(1, cushion.getItem(1).getCount());
        // A second cycle ejects the last ore and empties slot 1, while slot 0 keeps the pickaxe.
        tick(1);
        assertTrue(cushion.getItem(1).isEmpty());
        assertTrue(cushion.getItem(0).is(ORE_HATING_PICKAXE.get()), "the pickaxe stays");
    }

    @Test
    void miningAnOreWithItCountsForItsAdvancement() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack pickaxe = new ItemStack(ORE_HATING_PICKAXE.get());
        // Mining stone records nothing; mining diamond ore, tagged as an ore by oreTags, records
        // the mined-ore action.
        pickaxe.getItem().mineBlock(pickaxe, level, Blocks.STONE.defaultBlockState(), BlockPos.ZERO, player);
        assertTrue(ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get().matched(player).isEmpty());
        pickaxe.getItem().mineBlock(pickaxe, level, Blocks.DIAMOND_ORE.defaultBlockState(), BlockPos.ZERO, player);
        assertTrue(ZenraLixFansIdeaTriggers.ORE_HATING_PICKAXE_ACTION.get().matched(player).stream()
                .anyMatch(i -> i.action() == Action.MINED_ORE));
    }
}
