/*
 * Covers the alcohol burner on both server and client. On the server, items and a bare hand light
 * and put out the block and record advancement actions, and a lit burner heats the burner above it
 * until that one blows up after 60 ticks. On the client, a held lit burner emits flame particles,
 * captured by ParticleLevel, a client level whose game time the test sets. The liquid model also
 * tilts its surface as the holder moves, read by capturing the vertices it submits. The
 * first-person test swaps Minecraft's level and player and restores them in a finally block.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.entity.custom.BlastRecordingLevel;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AlcoholBurnerActionTrigger;
import com.zenralix.fansidea.advancement.custom.AlcoholBurnerActionTrigger.Action;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.custom.AlcoholBurnerProjectileEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;
import com.zenralix.fansidea.item.render.AlcoholBurnerLiquidModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** J82-J84: the alcohol burner block, the held lit burner's visuals, and the crossbow-fired burner. */
class AlcoholBurnerJobsTest extends ModTest {
    /** A client level whose time can be set and which keeps the particles added to it. */
    static final class ParticleLevel extends ClientLevel {
        /**
         * Positions of FLAME particles only; every other particle type is dropped.
         */
        final List<Vec3> flames = new ArrayList<>();

        ParticleLevel(long time) {
            super(Level.OVERWORLD, server().registryAccess());
            // Writing gameTime directly lets the test choose even or odd ticks, which decides
            // whether a flame is emitted.
            this.gameTime = time;
        }

        void setTime(long time) {
            this.gameTime = time;
        }

        @Override
        public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
            // Nothing reaches the particle engine: only a flame's position is kept, and its
            // velocity is ignored.
            if (particle == ParticleTypes.FLAME) flames.add(new Vec3(x, y, z));
        }
    }

    /**
     * A new stack on every call, so a test can put one out without affecting another.
     */
    private static ItemStack litBurner() {
        ItemStack stack = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        AlcoholBurnerItem.setLit(stack, true);
        return stack;
    }

    /**
     * Reads the LIT property, so pos must hold an alcohol burner.
     */
    private static boolean lit(Level level, BlockPos pos) {
        return level.getBlockState(pos).getValue(AlcoholBurnerBlock.LIT);
    }

    /**
     * Every action the advancement trigger matched for this player so far.
     */
    private static List<Action> actions(ServerPlayer player) {
        return ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get().matched(player).stream()
                .map(AlcoholBurnerActionTrigger.TriggerInstance::action).toList();
    }

    /**
     * Calls the block's useItemOn directly, hitting the top face at the block centre. The stack
     * goes into the main hand first so that the player's held item and the passed stack agree.
     */
    private static InteractionResult useItemOn(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockState state = player.level().getBlockState(pos);
        return ((AlcoholBurnerBlock) state.getBlock()).useItemOn(stack, state, player.level(), pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void j82LightPinchAndCapTheBurner() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 2.5);
        BlockPos pos = new BlockPos(0, 64, 0);
        AlcoholBurnerBlock block = ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get();
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        assertFalse(lit(level, pos));
        // Flint and steel lights it and wears by one.
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        assertEquals(InteractionResult.SUCCESS, useItemOn(player, flint, pos));
        assertTrue(lit(level, pos));
        assertEquals(1, flint.getDamageValue());
        // A second flint use on a burner that is already lit passes and does nothing.
        assertEquals(InteractionResult.PASS, useItemOn(player, flint, pos));
        // A bare hand pinches it out.
        BlockState state = level.getBlockState(pos);
        assertEquals(InteractionResult.SUCCESS, block.useWithoutItem(state, level, pos, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        assertFalse(lit(level, pos));
        // Another lit burner in hand lights it too and is not used up.
        ItemStack flame = litBurner();
        assertEquals(InteractionResult.SUCCESS, useItemOn(player, flame, pos));
        assertTrue(lit(level, pos));
        assertEquals(1, flame.getCount());
        // The cap puts the block out, and capping a held lit burner puts that out.
        ItemStack cap = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, cap);
        // useOn targets the placed block, while use, two steps later, acts on the lit burner held
        // in the other hand.
        assertEquals(InteractionResult.SUCCESS, cap.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false))));
        assertFalse(lit(level, pos));
        player.setItemInHand(InteractionHand.OFF_HAND, flame);
        assertEquals(InteractionResult.SUCCESS, cap.getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertFalse(AlcoholBurnerItem.isLit(flame));
        // The four uses above give four distinct actions; containsAll pins neither their order nor
        // their count.
        assertTrue(actions(player).containsAll(List.of(Action.SAFE_IGNITE, Action.DANGEROUS_EXTINGUISH, Action.DANGEROUS_IGNITE,
                Action.SAFE_EXTINGUISH)));
    }

    @Test
    void j82LitBurnerBlowsTheBurnerAboveAfterSixtyTicksAndStartsFire() {
        // A level that records each explosion's centre in explosions and its radius in radii, both
        // read after the ticks below.
        BlastRecordingLevel level = new BlastRecordingLevel(server(), "burner_stack");
        AlcoholBurnerBlock block = ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get();
        ServerPlayer player = join(level, 3.5, 64, 3.5);
        BlockPos lower = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(lower, block.defaultBlockState().setValue(AlcoholBurnerBlock.LIT, true));
        // Placing a burner by hand right above a lit one counts as dangerous heating.
        level.setBlockAndUpdate(lower.below(), Blocks.STONE.defaultBlockState());
        ItemStack burner = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, burner);
        // Hitting the top face of the lit burner places the new burner at (0, 65, 0), directly
        // above it.
        burner.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, lower, false)));
        assertTrue(level.getBlockState(lower.above()).is(block));
        assertTrue(actions(player).contains(Action.DANGEROUS_HEAT));
        // Fifty-nine ticks leave the upper burner in place with no blast; the sixtieth, on the
        // next line, sets it off.
        for (int i = 0; i < 59; i++) level.tick(() -> true);
        assertTrue(level.getBlockState(lower.above()).is(block));
        assertTrue(level.explosions.isEmpty());
        level.tick(() -> true);
        assertTrue(level.getBlockState(lower.above()).isAir());
        // The blast is centred on the upper block, (0.5, 65.5, 0.5), with radius 1.5.
        assertEquals(List.of(new Vec3(0.5, 65.5, 0.5)), level.explosions);
        assertEquals(List.of(1.5F), level.radii);
        // Exactly one burner projectile is found within 8 blocks of the player after the blast.
        assertEquals(1, level.getEntitiesOfClass(AlcoholBurnerProjectileEntity.class, player.getBoundingBox().inflate(8)).size());
        // The lower burner is untouched and keeps burning.
        assertTrue(lit(level, lower));
    }

    @Test
    void heatCountResetsWhenTheLowerBurnerGoesOutAndALitUpperBurnerBlowsWithoutFire() {
        BlastRecordingLevel level = new BlastRecordingLevel(server(), "burner_rules");
        BlockState unlit = ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get().defaultBlockState();
        BlockState litState = unlit.setValue(AlcoholBurnerBlock.LIT, true);
        BlockPos lower = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(lower, litState);
        // Two blocks above the lower burner, so heat still reaches across the gap.
        level.setBlockAndUpdate(lower.above(2), litState);
        for (int i = 0; i < 30; i++) level.tick(() -> true);
        // Thirty ticks in, the lower burner goes out for one tick, and the count then restarts
        // from zero instead of resuming at 30.
        level.setBlockAndUpdate(lower, unlit);
        level.tick(() -> true);
        level.setBlockAndUpdate(lower, litState);
        for (int i = 0; i < 59; i++) level.tick(() -> true);
        // Had the count resumed, it would have reached 60 thirty ticks earlier. Here 59 ticks
        // after relighting there is still no blast.
        assertTrue(level.explosions.isEmpty());
        level.tick(() -> true);
        assertEquals(List.of(new Vec3(0.5, 66.5, 0.5)), level.explosions);
        assertTrue(level.getBlockState(lower.above(2)).isAir());
        // Only an unlit upper burner starts the fire spread.
        assertTrue(level.getEntitiesOfClass(AlcoholBurnerProjectileEntity.class, new net.minecraft.world.phys.AABB(lower).inflate(8)).isEmpty());
    }

    @Test
    void j83HeldLitBurnerFlamesAtTheWickInFirstPerson() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel oldLevel = minecraft.level;
        LocalPlayer oldPlayer = minecraft.player;
        // Game time 10 is even, a tick on which a flame is emitted.
        ParticleLevel level = new ParticleLevel(10);
        LocalPlayer player = new LocalPlayer(level, new ClientPacketListener());
        // The player keeps its default rotation, facing south (+Z), so the offsets checked below
        // map directly onto the world axes.
        player.setPos(0.5, 64, 0.5);
        try {
            minecraft.level = level;
            minecraft.player = player;
            player.setItemInHand(InteractionHand.OFF_HAND, litBurner());
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // Facing south with the burner in the left hand: 0.4 ahead, 0.28 to the left (+X), 0.2 up.
            assertEquals(1, level.flames.size());
            Vec3 flame = level.flames.getFirst();
            assertEquals(0.5 + 0.28, flame.x, 1e-6);
            assertEquals(player.getEyeY() + 0.2, flame.y, 1e-6);
            assertEquals(0.5 + 0.4, flame.z, 1e-6);
            // Odd ticks and unlit burners give no flame.
            level.setTime(11);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            level.setTime(12);
            AlcoholBurnerItem.setLit(player.getOffhandItem(), false);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // Still one flame: neither odd tick 11 nor the unlit burner at tick 12 added another.
            assertEquals(1, level.flames.size());
        } finally {
            minecraft.level = oldLevel;
            minecraft.player = oldPlayer;
        }
    }

    @Test
    void j83LiquidSurfaceTiltsWhenTheHolderMoves() {
        // The base model is only looked up here; a proxy answers null to everything.
        ResolvedModel resolved = (ResolvedModel) java.lang.reflect.Proxy.newProxyInstance(ResolvedModel.class.getClassLoader(),
                new Class<?>[] {ResolvedModel.class}, (proxy, method, args) -> null);
        // Baking looks up the base model by id, and the lookup returns the proxy for any id. The
        // identity matrix leaves the model untransformed.
        ItemModel model = new AlcoholBurnerLiquidModel.Unbaked(Identifier.fromNamespaceAndPath("tanglanfansidea", "item/alcohol_burner"))
                .bake(new ItemModel.BakingContext(id -> resolved), new Matrix4f());
        ParticleLevel level = new ParticleLevel(20);
        Zombie holder = new Zombie(EntityTypes.ZOMBIE, level);
        holder.setDeltaMovement(0.0, 0.0, 0.1);
        List<Float> still = surface(model, level, holder);
        // The first update, at time 20, gives a level surface even though the holder is already
        // moving.
        assertEquals(still.get(0), still.get(1), 1e-6);
        // Advancing the clock lets the next update show the movement as a tilt.
        level.setTime(21);
        List<Float> moving = surface(model, level, holder);
        // Walking forward (+Z) raises the back edge (z-) of the surface above the front edge.
        assertTrue(moving.get(0) > moving.get(1) + 1e-4, "surface heights " + moving);
        // The tilt never passes 16 degrees however hard the holder moves.
        holder.setDeltaMovement(0.0, 0.0, 50.0);
        for (int t = 22; t < 40; t++) {
            level.setTime(t);
            List<Float> heights = surface(model, level, holder);
            // The allowed rise is 2 × 2.55 / 16 × tan 16°, about 0.0914, plus a small tolerance.
            // Eighteen updates at speed 50 must stay within it.
            assertTrue(heights.get(0) - heights.get(1) <= 2 * 2.55F / 16.0F * Math.tan(Math.toRadians(16)) + 1e-5);
        }
    }

    /** Updates the model for the holder and draws the surface; the heights of its z- and z+ edges at x-. */
    private static List<Float> surface(ItemModel model, ClientLevel level, Zombie holder) {
        ItemStackRenderState output = new ItemStackRenderState();
        // The GROUND display context and the level's current time feed the surface computed for
        // this holder.
        model.update(output, litBurner(), Minecraft.getInstance().getItemModelResolver(), ItemDisplayContext.GROUND, level, holder, 0);
        assertTrue(output.isAnimated());
        List<float[]> vertices = new ArrayList<>();
        // Only custom geometry is captured: each submission is rendered straight into the vertex
        // recorder with its pose.
        output.submit(new PoseStack(), new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, net.minecraft.client.renderer.rendertype.RenderType type, CustomGeometryRenderer renderer) {
                renderer.render(poseStack.last(), recorder(vertices));
            }
        }, 0, 0, 0);
        // Exactly four vertices, one quad, and vertices 0 and 1 supply the two heights returned.
        assertEquals(4, vertices.size());
        return List.of(vertices.get(0)[1], vertices.get(1)[1]);
    }

    /**
     * Keeps only positions. Colour, UV, overlay, light and normal are accepted and dropped, each
     * returning this so chained vertex calls keep working.
     */
    private static VertexConsumer recorder(List<float[]> vertices) {
        return new VertexConsumer() {
            @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new float[] {x, y, z}); return this; }
            @Override public VertexConsumer setColor(int argb) { return this; }
            @Override public VertexConsumer setUv(float u, float v) { return this; }
            @Override public VertexConsumer setOverlay(int overlay) { return this; }
            @Override public VertexConsumer setLight(int light) { return this; }
            @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
        };
    }
}
