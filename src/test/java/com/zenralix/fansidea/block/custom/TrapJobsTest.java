/*
 * Exercises the water trap, mini lego, mouse glue trap, potato server and slot cake on a fresh
 * server level that each test builds with newLevel. Each test places its blocks directly or
 * through the item's useOn. It then drives them by calling the block's entityInside or useItemOn,
 * by posting jump events on the NeoForge bus, or by ticking the level. Finally it checks entity
 * health, motion and position and the block entity's state. The shared helpers build hit results,
 * spawn zombies, build client renderers and advance the level. Only the constant APPLIER and POS
 * are shared between tests.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.MouseGlueTrapBlockEntity;
import com.zenralix.fansidea.block.entity.SlotCakeBlockEntity;
import com.zenralix.fansidea.block.entity.WaterTrapBlockEntity;
import com.zenralix.fansidea.block.render.MouseGlueTrapRenderState;
import com.zenralix.fansidea.block.render.SlotCakeRenderState;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

import org.junit.jupiter.api.Test;

/** J121-J125: water trap, mini lego, mouse glue trap, potato server, slot and firecracker cakes. */
class TrapJobsTest extends ModTest {
    /**
     * Passed to every entityInside call; no test reads what it collects, so one instance can serve
     * all tests.
     */
    private static final InsideBlockEffectApplier APPLIER = new InsideBlockEffectApplier.StepBasedCollector();
    /**
     * Tests put stone at POS.below() (y 63) as a floor and spawn entities at y 64, inside this
     * block's cell.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Aims at the block's centre with inside set to false; the same helper serves both placement
     * against the floor's UP face and clicks on the placed block.
     */
    private static BlockHitResult hit(BlockPos pos, Direction face) {
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    /**
     * The zombie is added to the level so that level queries and level ticks see it; the TRIGGERED
     * spawn reason is only what create requires.
     */
    private static Zombie zombie(ServerLevel level, double x, double y, double z) {
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.TRIGGERED);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Looks up the provider registered for the type in the client's renderer map and builds it
     * with the Minecraft instance's block and item model resolvers. The cast is unchecked, so the
     * caller must pick T and S to match the type passed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity, S extends BlockEntityRenderState> BlockEntityRenderer<T, S> renderer(BlockEntityType<?> type) {
        Minecraft mc = Minecraft.getInstance();
        return (BlockEntityRenderer<T, S>) started.client().renderers().getBlockEntityRenderers().get(type)
                .create(new BlockEntityRendererProvider.Context(mc.getBlockModelResolver(), mc.getItemModelResolver()));
    }

    /**
     * The supplier always answers true, so each tick runs fully; zero ticks does nothing.
     */
    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
    }

    // ---- J121 water trap ----

    @Test
    void waterTrapBurstsAGeyserAndDosesTheEntityThatStepsIn() {
        ServerLevel level = newLevel();
        // Stone gives the trap a supporting floor, so the placement below succeeds.
        level.setBlockAndUpdate(POS.below(), Blocks.STONE.defaultBlockState());
        ServerPlayer player = join(level, 0.5, 64, -2.5); // looks south, so the trap faces north, at the player
        ItemStack trapItem = new ItemStack(ZenraLixFansIdeaItems.WATER_TRAP.get());
        // Using the item on the top face of the stone at y 63 places the trap one block up, at
        // POS.
        trapItem.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, trapItem, hit(POS.below(), Direction.UP)));
        assertEquals(Direction.NORTH, level.getBlockState(POS).getValue(WaterTrapBlock.FACING));
        WaterTrapBlock block = ZenraLixFansIdeaBlocks.WATER_TRAP.get();
        // Two gunpowder so the later count of 1 shows that one click takes exactly one.
        ItemStack gunpowder = new ItemStack(Items.GUNPOWDER, 2);
        ItemStack potion = new ItemStack(Items.SPLASH_POTION);
        // The potion has no base potion, only a 200-tick nausea effect, so exactly that effect is
        // what the trap can store.
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), List.of(new MobEffectInstance(MobEffects.NAUSEA, 200))));
        // The gunpowder click takes one of the two; the potion click takes the whole single splash
        // potion, leaving its stack empty.
        assertEquals(InteractionResult.SUCCESS, block.useItemOn(gunpowder, level.getBlockState(POS), level, POS, player, InteractionHand.MAIN_HAND, hit(POS, Direction.UP)));
        assertEquals(InteractionResult.SUCCESS, block.useItemOn(potion, level.getBlockState(POS), level, POS, player, InteractionHand.MAIN_HAND, hit(POS, Direction.UP)));
        assertEquals(1, gunpowder.getCount());
        assertTrue(potion.isEmpty());

        // The second zombie stands 12.5 above the trap's floor at 64, just past the top of a
        // 12-high column.
        Zombie zombie = zombie(level, 0.5, 64, 0.5);
        Zombie high = zombie(level, 0.5, 76.5, 0.5);
        // The step applies the stored nausea at its full 200 ticks, empties the store and starts
        // the eruption.
        block.entityInside(level.getBlockState(POS), level, POS, zombie, APPLIER, false);
        WaterTrapBlockEntity be = (WaterTrapBlockEntity) level.getBlockEntity(POS);
        assertEquals(200, zombie.getEffect(MobEffects.NAUSEA).getDuration());
        assertTrue(be.getStoredEffects().isEmpty());
        assertTrue(be.isErupting());
        // Every tick of the 40-tick eruption lifts what is in the 12-high column by 1, up to 1.6 upward.
        level.tick(() -> true);
        // One tick raises the zombie in the column from 0 to 1.0, while the zombie above the
        // column gets nothing.
        assertEquals(1.0, zombie.getDeltaMovement().y, 1.0E-9);
        assertEquals(0.0, high.getDeltaMovement().y, 1.0E-9);
        level.tick(() -> true);
        assertEquals(2.0, zombie.getDeltaMovement().y, 1.0E-9); // 1.0 was under 1.6: one more lift
        level.tick(() -> true);
        // 2.0 is not under the 1.6 limit, so the third tick adds no further lift.
        assertEquals(2.0, zombie.getDeltaMovement().y, 1.0E-9);
        // 3 + 37 = 40 ticks, the whole eruption; afterwards burst mode is off too and the block is
        // still a trap, not water.
        tick(level, 37);
        assertFalse(be.isErupting());
        assertFalse(be.isBurstMode());
        assertSame(block, level.getBlockState(POS).getBlock());
    }

    @Test
    void emptyTrapTurnsToWaterAndAnUnsupportedTrapBreaks() {
        ServerLevel level = newLevel();
        level.setBlockAndUpdate(POS.below(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.WATER_TRAP.get().defaultBlockState());
        WaterTrapBlock block = ZenraLixFansIdeaBlocks.WATER_TRAP.get();
        // A dropped item stepping into the trap changes nothing.
        block.entityInside(level.getBlockState(POS), level, POS, new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.APPLE)), APPLIER, false);
        assertSame(block, level.getBlockState(POS).getBlock());
        // A living zombie entering a trap with no stored effect and no gunpowder turns it into
        // plain water.
        block.entityInside(level.getBlockState(POS), level, POS, zombie(level, 0.5, 64, 0.5), APPLIER, false);
        assertSame(Blocks.WATER, level.getBlockState(POS).getBlock());

        level.setBlockAndUpdate(POS, block.defaultBlockState());
        // The stone under the trap is removed; one level tick later the unsupported trap has
        // become air.
        level.removeBlock(POS.below(), false);
        level.tick(() -> true);
        assertTrue(level.getBlockState(POS).isAir());
    }

    // ---- J122 mini lego ----

    @Test
    void steppingOnAMiniLegoHurtsAndThrowsTheWalkerForward() {
        ServerLevel level = newLevel();
        BlockPos floor = POS.below();
        level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        ServerPlayer player = join(level, 0.5, 64, -2.5);
        // The lego item is taken from the per-colour map, here the red one.
        ItemStack lego = new ItemStack(ZenraLixFansIdeaItems.MINI_LEGOS.get(net.minecraft.world.item.DyeColor.RED).get());
        // Placed against the top face of the floor, the lego lands at POS facing UP.
        lego.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, lego, hit(floor, Direction.UP)));
        MiniLegoBlock block = (MiniLegoBlock) level.getBlockState(POS).getBlock();
        assertEquals(Direction.UP, level.getBlockState(POS).getValue(MiniLegoBlock.FACING));

        Zombie zombie = zombie(level, 0.5, 64, 0.5);
        // A yaw of 90 faces west (negative x), which is why the push below is -1 on x and 0 on z.
        zombie.setYRot(90.0F); // facing west
        // From 20 health to 19: one point of LEGO damage. The walker is also lifted half a block
        // from 64 to 64.5 and gets motion (-1, 0.3, 0).
        block.entityInside(level.getBlockState(POS), level, POS, zombie, APPLIER, false);
        assertEquals(19.0F, zombie.getHealth());
        assertTrue(zombie.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.LEGO));
        assertEquals(64.5, zombie.getY(), 1.0E-9);
        Vec3 push = zombie.getDeltaMovement();
        assertEquals(-1.0, push.x, 1.0E-9);
        assertEquals(0.3, push.y, 1.0E-9);
        assertEquals(0.0, push.z, 1.0E-9);
        // Dropped items pass untouched.
        ItemEntity item = new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.APPLE));
        block.entityInside(level.getBlockState(POS), level, POS, item, APPLIER, false);
        // The apple is still at y 64, so it was not lifted.
        assertEquals(64.0, item.getY(), 1.0E-9);
    }

    // ---- J123 mouse glue trap ----

    @Test
    void glueTrapStripsTheBootsOfAJumperAndCatchesADroppedItem() {
        ServerLevel level = newLevel();
        level.setBlockAndUpdate(POS.below(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get().defaultBlockState());
        Zombie zombie = zombie(level, 0.5, 64.0625, 0.5); // standing on the one-pixel board
        zombie.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        // Posting the jump event directly stands in for a real jump; the handler reacts only to a
        // jumper on the trap.
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(zombie));
        // The boots are stripped and dropped as an item entity next to the trap, and the zombie
        // keeps its 20 health.
        assertTrue(zombie.getItemBySlot(EquipmentSlot.FEET).isEmpty());
        List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1));
        assertTrue(dropped.getFirst().getItem().is(Items.IRON_BOOTS));
        assertEquals(20.0F, zombie.getHealth());

        MouseGlueTrapBlock block = ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get();
        // Three apples at 64.05, low inside the trap's cell; adding them to the level lets
        // isRemoved report the catch.
        ItemEntity apple = new ItemEntity(level, 0.5, 64.05, 0.5, new ItemStack(Items.APPLE, 3));
        level.addFreshEntity(apple);
        // The trap takes the whole stack of 3, removes the entity and switches ACTIVE to false.
        block.entityInside(level.getBlockState(POS), level, POS, apple, APPLIER, false);
        assertTrue(apple.isRemoved());
        assertFalse(level.getBlockState(POS).getValue(MouseGlueTrapBlock.ACTIVE));
        MouseGlueTrapBlockEntity be = (MouseGlueTrapBlockEntity) level.getBlockEntity(POS);
        assertEquals(3, be.getDisplayedItem().getCount());
        // The update packet is a ClientboundBlockEntityDataPacket, the packet that carries
        // block-entity data to clients.
        assertInstanceOf(ClientboundBlockEntityDataPacket.class, be.getUpdatePacket(), "clients are sent the caught item");
        BlockEntityRenderer<MouseGlueTrapBlockEntity, MouseGlueTrapRenderState> renderer = renderer(ZenraLixFansIdeaBlockEntities.MOUSE_GLUE_TRAP_BLOCK_ENTITY.get());
        MouseGlueTrapRenderState state = renderer.createRenderState();
        // Extraction copies the caught item into the render state, so the renderer would draw it.
        renderer.extractRenderState(be, state, 0.0F, Vec3.ZERO, null);
        assertFalse(state.displayedItem.isEmpty());
        // An inactive trap catches nothing more; breaking it gives the item back.
        ItemEntity bread = new ItemEntity(level, 0.5, 64.05, 0.5, new ItemStack(Items.BREAD));
        block.entityInside(level.getBlockState(POS), level, POS, bread, APPLIER, false);
        assertFalse(bread.isRemoved());
        // Removing the block drops the caught apples as an item entity near POS.
        level.removeBlock(POS, false);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).stream().anyMatch(e -> e.getItem().is(Items.APPLE)));
    }

    @Test
    void barefootJumperTakesGlueDamageAndIsMostlyStuck() {
        ServerLevel level = newLevel();
        // Each jump is random, so 200 fresh zombies are used. Each jump costs one point of
        // GLUE_TRAP damage.
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get().defaultBlockState());
        int stuck = 0;
        int escaped = 0;
        for (int i = 0; i < 200; i++) {
            Zombie zombie = zombie(level, 0.5, 64.0625, 0.5);
            NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(zombie));
            assertEquals(19.0F, zombie.getHealth());
            assertTrue(zombie.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.GLUE_TRAP));
            // A stuck zombie has its motion set to exactly (0, 0.001, 0). An escaped one is lifted
            // by 0.5, from 64.0625 to 64.5625.
            if (zombie.getDeltaMovement().equals(new Vec3(0, 0.001, 0))) stuck++;
            else if (zombie.getY() == 64.5625) escaped++;
            // Each zombie is discarded so the next one jumps alone on the trap.
            zombie.discard();
        }
        // Every one of the 200 trials must end in one of the two outcomes.
        assertEquals(200, stuck + escaped);
        // The bounds are loose: at least one escape and more than 120 of 200 stuck, so that
        // ordinary random spread does not fail the test.
        assertTrue(escaped > 0 && stuck > 120, "about 10% escape: " + escaped);
        // Off the trap, a jump does nothing.
        Zombie elsewhere = zombie(level, 5.5, 64.0625, 5.5);
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(elsewhere));
        // The zombie at x 5.5, z 5.5 is off the trap, so its jump costs no health.
        assertEquals(20.0F, elsewhere.getHealth());
    }

    // ---- J124 potato server ----

    @Test
    void poweredPotatoServerRecordsItsChunkThenPullsEntitiesBackEverySecond() {
        ServerLevel level = newLevel();
        // At x 4, z 4 the server sits in chunk (0, 0), which covers x and z 0 to 15. The redstone
        // block below powers it.
        BlockPos server = new BlockPos(4, 64, 4);
        level.setBlockAndUpdate(server, ZenraLixFansIdeaBlocks.POTATO_SERVER.get().defaultBlockState());
        level.setBlockAndUpdate(server.below(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        // At x 10.5 the first zombie is inside that chunk; at x 20.5 the second is in the next
        // chunk east.
        Zombie inChunk = zombie(level, 10.5, 70, 10.5);
        inChunk.setYRot(45.0F);
        Zombie outside = zombie(level, 20.5, 70, 10.5);
        // The first 80 ticks record where entities in the chunk are, including their yaw (45
        // here).
        tick(level, 80);
        // Moved to another spot in the same chunk and turned, so that a pull-back must restore
        // both position and yaw.
        inChunk.setPos(12.5, 70, 3.5);
        inChunk.setYRot(0.0F);
        outside.setPos(25.5, 70, 10.5);
        // 80 + 19 = 99 ticks: nothing has been pulled yet. One more tick, 100 in all, is the
        // one-second (20-tick) step that pulls the zombie back.
        tick(level, 19);
        assertEquals(new Vec3(12.5, 70, 3.5), inChunk.position());
        tick(level, 1);
        assertEquals(new Vec3(10.5, 70, 10.5), inChunk.position());
        assertEquals(45.0F, inChunk.getYRot());
        // The zombie outside the chunk was never recorded, so its move stands.
        assertEquals(new Vec3(25.5, 70, 10.5), outside.position());
        // Five 80-tick lag phases, then 160 normal ticks in which nothing is pulled back.
        tick(level, 380);
        inChunk.setPos(12.5, 70, 3.5);
        tick(level, 150);
        assertEquals(new Vec3(12.5, 70, 3.5), inChunk.position());
    }

    @Test
    void unpoweredPotatoServerDoesNothing() {
        ServerLevel level = newLevel();
        BlockPos server = new BlockPos(4, 64, 4);
        level.setBlockAndUpdate(server, ZenraLixFansIdeaBlocks.POTATO_SERVER.get().defaultBlockState());
        Zombie zombie = zombie(level, 10.5, 70, 10.5);
        // Without a redstone block there is no power, so 200 ticks neither record nor pull back
        // the zombie.
        tick(level, 100);
        zombie.setPos(12.5, 70, 3.5);
        tick(level, 100);
        assertEquals(new Vec3(12.5, 70, 3.5), zombie.position());
    }

    // ---- J125 slot and firecracker cakes ----

    @Test
    void slotCakeTakesOneItemShowsItAndGivesItBack() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, -2.5);
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.SLOT_CAKE.get().defaultBlockState());
        SlotCakeBlock block = ZenraLixFansIdeaBlocks.SLOT_CAKE.get();
        ItemStack diamonds = new ItemStack(Items.DIAMOND, 5);
        // Of the five diamonds, only one goes into the slot, leaving four in the stack.
        assertEquals(InteractionResult.SUCCESS, block.useItemOn(diamonds, level.getBlockState(POS), level, POS, player, InteractionHand.MAIN_HAND, hit(POS, Direction.UP)));
        SlotCakeBlockEntity be = (SlotCakeBlockEntity) level.getBlockEntity(POS);
        assertEquals(1, be.getDisplayedItem().getCount());
        assertEquals(4, diamonds.getCount());
        // A filled slot takes nothing more: the click goes to the cake.
        ItemStack apple = new ItemStack(Items.APPLE);
        assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, block.useItemOn(apple, level.getBlockState(POS), level, POS, player, InteractionHand.MAIN_HAND, hit(POS, Direction.UP)));
        assertTrue(be.getDisplayedItem().is(Items.DIAMOND));

        // The render state picks up the slotted item, so the renderer would draw it.
        BlockEntityRenderer<SlotCakeBlockEntity, SlotCakeRenderState> renderer = renderer(ZenraLixFansIdeaBlockEntities.SLOT_CAKE_BLOCK_ENTITY.get());
        SlotCakeRenderState state = renderer.createRenderState();
        renderer.extractRenderState(be, state, 0.0F, Vec3.ZERO, null);
        assertFalse(state.displayedItem.isEmpty());
        // Breaking the cake drops the slotted diamond as an item entity next to it.
        level.removeBlock(POS, false);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).getFirst().getItem().is(Items.DIAMOND));
    }
}
