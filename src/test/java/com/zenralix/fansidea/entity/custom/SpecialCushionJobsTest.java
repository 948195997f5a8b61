/*
 * Tests the special cushion entities: placing one from its item, sitting, dyeing and breaking it,
 * the renderer's texture and tint, the capture cushion seating mobs, the pose cushion's poses and
 * raised seat, the TNT cushion's blast when a player gets up, the container cushion's chest, and
 * the dizziness rule for long sitting. place and useOn drive the item's useOn with a click on a
 * real block face, and extract runs the client's built renderer on an entity to read back its
 * render state. The dizziness test posts tick events straight onto the NeoForge bus and puts the
 * shared dizzy rule back in a finally block.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.command.custom.CushionRuleCommand;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.render.state.SpecialCushionRenderState;
import com.zenralix.fansidea.gameplay.cushion.CushionPose;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.junit.jupiter.api.Test;

/** J73-J78: special cushions placed, sat on, dyed, broken; capture, pose, TNT, container and dizziness. */
class SpecialCushionJobsTest extends ModTest {
    /**
     * Puts the stack in the main hand and calls useOn with a hit at the centre of the given face;
     * for UP on (0, 64, 0) the click point is (0.5, 65.0, 0.5).
     */
    private static InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        Vec3 click = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(click, face, pos, false)));
    }

    /**
     * Sets stone at (0, 64, 0), places on its top face, and returns the one entity of the given
     * type within 8 blocks of the player; the test fails if placement isn't SUCCESS or the count
     * isn't exactly one.
     */
    private static <T extends Entity> T place(ServerLevel level, ServerPlayer player, ItemStack stack, Class<T> type) {
        level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.SUCCESS, useOn(player, stack, new BlockPos(0, 64, 0), Direction.UP));
        List<T> placed = level.getEntitiesOfClass(type, player.getBoundingBox().inflate(8));
        assertEquals(1, placed.size());
        return placed.getFirst();
    }

    @Test
    void j73PlaceSitDyeAndBreakCushion() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 2.5);
        // Two items, so one is left for the refused placements that follow.
        ItemStack blue = new ItemStack(ZenraLixFansIdeaItems.TNT_CUSHIONS.get(DyeColor.BLUE).get(), 2);
        TntCushionEntity cushion = place(level, player, blue, TntCushionEntity.class);
        // The cushion stands on the clicked top face, takes the item's colour, and uses up one item.
        assertEquals(65.0, cushion.getY(), 1e-9);
        assertEquals(DyeColor.BLUE, cushion.getColor());
        assertEquals(1, blue.getCount());
        // A second cushion in the same spot and a click on a side face are refused.
        assertEquals(InteractionResult.FAIL, useOn(player, blue, new BlockPos(0, 64, 0), Direction.UP));
        assertEquals(InteractionResult.FAIL, useOn(player, blue, new BlockPos(0, 64, 0), Direction.NORTH));
        assertEquals(1, blue.getCount());

        // Sneaking with a red dye recolours it and uses the dye; a plain click seats the player.
        ItemStack dye = new ItemStack(Items.DYE.pick(DyeColor.RED), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, dye);
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position()));
        assertEquals(DyeColor.RED, cushion.getColor());
        assertEquals(2, dye.getCount());
        player.setShiftKeyDown(false);
        // A plain click answers SUCCESS_SERVER, unlike the SUCCESS of dyeing.
        assertEquals(InteractionResult.SUCCESS_SERVER, cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position()));
        assertSame(cushion, player.getVehicle());

        // Broken, it drops the cushion item of its kind and current colour.
        cushion.dropItem(level, player);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, cushion.getBoundingBox().inflate(1));
        assertEquals(1, drops.size());
        assertSame(ZenraLixFansIdeaItems.TNT_CUSHIONS.get(DyeColor.RED).get(), drops.getFirst().getItem().getItem());
    }

    @Test
    void j73RendererUsesKindColourTextureAndRgbTint() {
        ServerLevel level = newLevel();
        // Created with a null spawn reason and never added to the level; extract needs only the
        // entity's own state.
        RgbCushionEntity rgb = ZenraLixFansIdeaEntities.RGB_CUSHION.get().create(level, null);
        PoseCushionEntity pose = ZenraLixFansIdeaEntities.POSE_CUSHION.get().create(level, null);
        pose.setColor(DyeColor.LIME);
        SpecialCushionRenderState rgbState = extract(rgb, 0.0F);
        SpecialCushionRenderState poseState = extract(pose, 0.0F);
        // With no colour set, the RGB cushion uses the white texture of its kind.
        assertEquals(Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/cushion/rgb/white_cushion.png"), rgbState.texture);
        assertEquals(Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/entity/cushion/pose/lime_cushion.png"), poseState.texture);
        // -1 is ARGB with all bits set, opaque white, which leaves the texture as drawn.
        assertEquals(-1, poseState.tintColor);
        // The RGB cushion is tinted, and its tint moves on with age.
        assertNotEquals(-1, rgbState.tintColor);
        // The same entity at partial tick 12.5 must give a different tint, so the tint depends on
        // time.
        assertNotEquals(rgbState.tintColor, extract(rgb, 12.5F).tintColor);
    }

    @SuppressWarnings("unchecked")
    private static SpecialCushionRenderState extract(AbstractSpecialCushionEntity cushion, float partialTick) {
        // Unchecked cast: the built renderers are looked up by entity type, and each cushion type
        // is expected to map to a renderer producing SpecialCushionRenderState.
        EntityRenderer<AbstractSpecialCushionEntity, SpecialCushionRenderState> renderer =
                (EntityRenderer<AbstractSpecialCushionEntity, SpecialCushionRenderState>) started.client().builtRenderers().get(cushion.getType());
        SpecialCushionRenderState state = renderer.createRenderState();
        // A fresh state is filled in for each call, so successive extracts don't share a state.
        renderer.extractRenderState(cushion, state, partialTick);
        return state;
    }

    @Test
    void j74CaptureCushionSeatsNearestMobButNoPlayer() {
        ServerLevel level = newLevel();
        CaptureCushionEntity cushion = ZenraLixFansIdeaEntities.CAPTURE_CUSHION.get().create(level, null);
        // The cushion sits where the player stands; zombies are 0.1 and 0.6 blocks away along X.
        cushion.setPos(0.5, 65, 0.5);
        level.addFreshEntity(cushion);
        ServerPlayer player = join(level, 0.5, 65, 0.5);
        Zombie near = new Zombie(EntityTypes.ZOMBIE, level);
        near.setPos(0.6, 65, 0.5);
        Zombie far = new Zombie(EntityTypes.ZOMBIE, level);
        far.setPos(1.1, 65, 0.5);
        // The far zombie is added first, so choosing the near one rests on distance, not order of
        // addition.
        level.addFreshEntity(far);
        level.addFreshEntity(near);
        // One server tick is enough for the capture to happen.
        tick(1);
        assertSame(cushion, near.getVehicle());
        assertNull(far.getVehicle());
        assertNull(player.getVehicle());
    }

    @Test
    void j75PoseCushionRollsEveryPoseAndRaisesRider() {
        ServerLevel level = newLevel();
        PoseCushionEntity cushion = ZenraLixFansIdeaEntities.POSE_CUSHION.get().create(level, null);
        cushion.setPos(0.5, 65, 0.5);
        level.addFreshEntity(cushion);
        ServerPlayer player = join(level, 0.5, 65, 2);
        Set<CushionPose> seen = EnumSet.noneOf(CushionPose.class);
        // Sixty seatings must together show every CushionPose value at least once.
        for (int i = 0; i < 60; i++) {
            cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position());
            seen.add(cushion.getCushionPose());
            // Standing up between tries lets each interact seat the player afresh.
            player.stopRiding();
        }
        assertEquals(EnumSet.allOf(CushionPose.class), seen);
        assertFalse(cushion.shouldRiderSit());
        // Seat height is the cushion's Y plus two box heights plus 0.35; with a box height of 0.5
        // that would be 66.35.
        assertEquals(65 + 2 * cushion.getBbHeight() + 0.35F, cushion.getPassengerRidingPosition(player).y, 1e-5);
    }

    @Test
    void j76TntCushionExplodesWhenPlayerGetsUpOnlyWithTntRule() {
        // The test reads each blast's position and radius from this level's explosions and radii
        // lists.
        BlastRecordingLevel level = new BlastRecordingLevel(server(), "tnt_cushion");
        TntCushionEntity cushion = ZenraLixFansIdeaEntities.TNT_CUSHION.get().create(level, null);
        cushion.setPos(3.5, 65, 3.5);
        level.addFreshEntity(cushion);
        ServerPlayer player = join(level, 3.5, 65, 5);
        // A mob getting up does nothing.
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.startRiding(cushion);
        zombie.stopRiding();
        assertTrue(level.explosions.isEmpty());
        // With tntExplodes off the player gets up safely.
        level.getGameRules().set(GameRules.TNT_EXPLODES, false, server());
        cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position());
        player.stopRiding();
        assertTrue(level.explosions.isEmpty());
        assertFalse(cushion.isRemoved());
        level.getGameRules().set(GameRules.TNT_EXPLODES, true, server());
        cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position());
        player.stopRiding();
        // One blast at the cushion's centre, radius 4, and the cushion removed.
        assertEquals(List.of(new Vec3(3.5, 65, 3.5)), level.explosions);
        assertEquals(List.of(4.0F), level.radii);
        assertTrue(cushion.isRemoved());
    }

    @Test
    void j77ContainerCushionOpensChestWhenSneakingAndDropsContents() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 2.5);
        ContainerCushionEntity cushion = place(level, player,
                new ItemStack(ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.get(DyeColor.GREEN).get()), ContainerCushionEntity.class);
        // 27 slots, the size of a single chest.
        assertEquals(27, cushion.getContainerSize());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        // Sneaking with an empty hand opens the menu instead of seating.
        assertEquals(InteractionResult.SUCCESS, cushion.interact(player, InteractionHand.MAIN_HAND, cushion.position()));
        assertNull(player.getVehicle());
        // The chest menu opened over the cushion's 27 slots.
        ChestMenu menu = (ChestMenu) player.containerMenu;
        assertSame(cushion, menu.getSlot(0).container);
        assertSame(cushion, menu.getSlot(26).container);
        cushion.setItem(5, new ItemStack(Items.DIAMOND, 7));
        cushion.dropItem(level, player);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, cushion.getBoundingBox().inflate(1));
        // Two drops, one of them the seven diamonds from slot 5.
        assertEquals(2, drops.size());
        assertTrue(drops.stream().anyMatch(d -> d.getItem().is(Items.DIAMOND) && d.getItem().getCount() == 7));
        // Breaking leaves the cushion's inventory empty.
        assertTrue(cushion.isEmpty());
    }

    @Test
    void j78SittingSixHundredTicksMakesDizzyOncePerSitting() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 0.5);
        PoseCushionEntity cushion = ZenraLixFansIdeaEntities.POSE_CUSHION.get().create(level, null);
        level.addFreshEntity(cushion);
        player.startRiding(cushion);
        // The rule is global, so its value is saved here for the finally block.
        boolean before = CushionRuleCommand.isDizzyEnabled();
        try {
            // Off by default-rule: nothing happens however long the player sits.
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea cushion dizzy false");
            // Posting the post-tick event directly counts ticks for the handler without running
            // full server ticks.
            for (int i = 0; i < 700; i++) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            assertFalse(player.hasEffect(MobEffects.NAUSEA));
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea cushion dizzy true");
            assertTrue(CushionRuleCommand.isDizzyEnabled());
            // 599 ticks are not enough; the 600th applies blindness and nausea for 200 ticks each.
            for (int i = 0; i < 599; i++) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            assertFalse(player.hasEffect(MobEffects.BLINDNESS));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            assertEquals(200, player.getEffect(MobEffects.BLINDNESS).getDuration());
            assertEquals(200, player.getEffect(MobEffects.NAUSEA).getDuration());
            // Once per sitting: the effects are not applied again while still seated.
            player.removeEffect(MobEffects.BLINDNESS);
            for (int i = 0; i < 700; i++) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            assertFalse(player.hasEffect(MobEffects.BLINDNESS));
            // Getting up resets the count.
            player.stopRiding();
            // One tick is posted while unseated, so the handler sees the player off the cushion
            // before they sit again.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            player.startRiding(cushion);
            // After sitting again, 600 ticks bring blindness back.
            for (int i = 0; i < 600; i++) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            assertTrue(player.hasEffect(MobEffects.BLINDNESS));
        } finally {
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(),
                    "tanglanfansidea cushion dizzy " + before);
        }
    }
}
