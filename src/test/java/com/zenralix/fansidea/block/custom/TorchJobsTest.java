/*
 * Drives the mod's custom torch blocks and items through the same entry points the game uses and
 * asserts on what comes out: world state, particles, blasts, stats, advancement triggers and sent
 * packets. The entry points are event-bus player ticks, item use, block entityInside and
 * animateTick calls, a block entity renderer and a crafting recipe. Most tests make a fresh level,
 * place or hold a torch, perform one interaction and inspect the result. The mob torch tests also
 * use the server overworld, advance it with tick(n), and remove what they placed in finally
 * blocks. RecordingLevel keeps spawned particles and explosions in lists, so flame and blast tests
 * compare exact values and order. Small static helpers build hit results, drop smoke from particle
 * lists, spawn zombies, and read a state's first flame or the top of its shape.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.FireworkTorchBlockEntity;
import com.zenralix.fansidea.block.entity.RgbTorchBlockEntity;
import com.zenralix.fansidea.block.render.RgbTorchRenderState;
import com.zenralix.fansidea.client.color.RgbTorchItemTintSource;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.entity.custom.FireworkTorchEntity;
import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;
import com.zenralix.fansidea.particle.RgbFlameParticleOptions;
import com.zenralix.fansidea.recipe.ZenraLixFansIdeaRecipes;
import com.zenralix.fansidea.recipe.custom.FireworkTorchRecipe;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import org.junit.jupiter.api.Test;

/** J112-J120: the torches. */
class TorchJobsTest extends ModTest {
    /**
     * One collector shared by every entityInside call below; no test reads what it collects, only
     * block state and entities afterwards.
     */
    private static final InsideBlockEffectApplier APPLIER = new InsideBlockEffectApplier.StepBasedCollector();
    /**
     * A single star-shaped explosion with one colour, no fade colours, trail on and twinkle off,
     * in FireworkExplosion's record order. Firework tests compare star lists by equality, so every
     * star they add is this same value.
     */
    private static final FireworkExplosion STAR = new FireworkExplosion(FireworkExplosion.Shape.STAR, new IntArrayList(new int[] {0xFF0000}),
            new IntArrayList(), true, false);

    /**
     * Aims at the block's centre on the given face with inside set to false. Item placement then
     * goes to the neighbour on that face: UP on a floor at y 64 places at y 65.
     */
    private static BlockHitResult hit(BlockPos pos, Direction face) {
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    /**
     * Keeps particle order but removes plain smoke, so torch tests can compare only the flames
     * they emit. The identity check works because SMOKE is a single shared particle type instance.
     */
    private static List<ParticleOptions> flames(RecordingLevel level) {
        return level.particles.stream().map(RecordingLevel.Particle::options).filter(o -> o != ParticleTypes.SMOKE).toList();
    }

    /**
     * The position is set before the zombie is added, so it enters the level at the exact spot the
     * test chose. The zombie is returned so a test can hit it or read its health.
     */
    private static Zombie zombie(ServerLevel level, double x, double y, double z) {
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.TRIGGERED);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    // ---- J112 TNT torch ----

    @Test
    void tntTorchExplodesWhenAPlayerLooksAtIt() {
        // The torch block is two east and one up from the player's feet at y 64, so its centre is
        // almost level with the player's eyes.
        RecordingLevel level = new RecordingLevel(server());
        BlockPos torch = new BlockPos(2, 65, 0);
        level.setBlockAndUpdate(torch, ZenraLixFansIdeaBlocks.TNT_TORCH.get().defaultBlockState());
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        // Yaw -90 faces +x in Minecraft's yaw convention, which is straight toward the torch
        // column.
        player.setYRot(-90.0F); // looks east, at the torch
        // Posting one post-tick event for the player is enough to run the look check; the level
        // itself is never ticked.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        assertTrue(level.getBlockState(torch).isAir());
        // Exactly one blast is recorded, owned by the player, at the torch block's centre (2.5,
        // 65.5, 0.5), with power 4 and TNT interaction.
        assertEquals(List.of(new RecordingLevel.Blast(player, new Vec3(2.5, 65.5, 0.5), 4.0F, Level.ExplosionInteraction.TNT)), level.blasts);
        // A non-empty match list means the advancement trigger fired for this player.
        assertFalse(ZenraLixFansIdeaTriggers.TNT_TORCH_EXPLOSION.get().matched(player).isEmpty());
    }

    @Test
    void tntTorchNeedsAWatchingPlayerTheWallFormAndTheTntRule() {
        // The player and torch position are the same as in the previous test, so any blast must
        // come from the torch in view.
        RecordingLevel level = new RecordingLevel(server());
        BlockPos torch = new BlockPos(2, 65, 0);
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setYRot(-90.0F);
        // A plain torch is left alone; the wall form explodes too.
        level.setBlockAndUpdate(torch, Blocks.STONE.defaultBlockState());
        // Stone in the line of sight must survive the tick unchanged.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        assertSame(Blocks.STONE, level.getBlockState(torch).getBlock());
        level.setBlockAndUpdate(torch, ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get().defaultBlockState());
        // With TNT explosions off nothing happens.
        level.getGameRules().set(GameRules.TNT_EXPLODES, false, server());
        // The wall torch is now in view, but the game rule is off, so the list of blasts stays
        // empty.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        assertTrue(level.blasts.isEmpty());
        level.getGameRules().set(GameRules.TNT_EXPLODES, true, server());
        // Looking away does nothing.
        player.setYRot(90.0F);
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        assertTrue(level.blasts.isEmpty());
        player.setYRot(-90.0F);
        // With the rule back on and the player facing east again, the only blast of this test
        // fires. This shows the earlier empty lists came from the rule and the look direction, not
        // from the wall form.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
        assertEquals(1, level.blasts.size());
        assertTrue(level.getBlockState(torch).isAir());
    }

    // ---- J113 hot torch ----

    @Test
    void hotTorchBurnsAMobToAshAndCountsTheKill() {
        // Each hot torch test makes its own level, player and zombies, then reads the player's
        // kill stat and the sent packet list.
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        Zombie zombie = zombie(level, 1.5, 64, 0.5);
        ItemStack torch = new ItemStack(ZenraLixFansIdeaItems.HOT_TORCH.get());
        // One use on a full-health zombie kills it outright. The kill is credited to the player
        // and uses the hot torch damage type.
        assertEquals(InteractionResult.SUCCESS, torch.getItem().interactLivingEntity(torch, player, zombie, InteractionHand.MAIN_HAND));
        assertTrue(zombie.isDeadOrDying());
        assertSame(player, zombie.getLastHurtByMob());
        assertTrue(zombie.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.HOT_TORCH));
        // The first recorded outgoing packet must be the ash death payload, and it must name the
        // dead zombie's entity id.
        AshDeathPayload payload = (AshDeathPayload) PacketDistributor.getSent().getFirst().payload();
        assertEquals(zombie.getId(), payload.entityId());
        assertEquals(1, ZenraLixFansIdeaStats.getHotTorchKills(player));
        // The advancement wants 100 kills: the 100th matches it.
        assertTrue(ZenraLixFansIdeaTriggers.HOT_TORCH_KILL_STAT.get().matched(player).isEmpty());
        // 98 awarded directly plus the first kill gives 99, so the next kill is the 100th. The
        // trigger then reports a requirement of 100.
        player.awardStat(ZenraLixFansIdeaStats.HOT_TORCH_KILLS.get(), 98);
        torch.getItem().interactLivingEntity(torch, player, zombie(level, 1.5, 64, 0.5), InteractionHand.MAIN_HAND);
        assertEquals(100, ZenraLixFansIdeaStats.getHotTorchKills(player));
        assertEquals(100, ZenraLixFansIdeaTriggers.HOT_TORCH_KILL_STAT.get().matched(player).getFirst().required());
    }

    @Test
    void hotTorchCountsNoKillForADeadOrSurvivingTarget() {
        // Two cases that must not count: a target already at 0 health, and a target that survives
        // because it is permanently invulnerable.
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack torch = new ItemStack(ZenraLixFansIdeaItems.HOT_TORCH.get());
        Zombie dead = zombie(level, 1.5, 64, 0.5);
        dead.setHealth(0.0F);
        torch.getItem().interactLivingEntity(torch, player, dead, InteractionHand.MAIN_HAND);
        Zombie invulnerable = zombie(level, 1.5, 64, 0.5);
        invulnerable.setPermanentlyInvulnerable(true);
        torch.getItem().interactLivingEntity(torch, player, invulnerable, InteractionHand.MAIN_HAND);
        assertFalse(invulnerable.isDeadOrDying());
        assertEquals(0, ZenraLixFansIdeaStats.getHotTorchKills(player));
        // No ash payload is sent for either case.
        assertTrue(PacketDistributor.getSent().isEmpty());
    }

    // ---- J114 RGB torch ----

    @Test
    void rgbTorchTintsItsModelAndFlameWithTheCyclingColour() {
        // A recording level, so the RGB flame particles can be read back later.
        RecordingLevel level = new RecordingLevel(server());
        BlockPos pos = new BlockPos(3, 64, -7);
        level.setBlockAndUpdate(pos, ZenraLixFansIdeaBlocks.RGB_TORCH.get().defaultBlockState());
        // One level tick runs before the block entity is read. The expected colour is computed
        // from getGameTime(), so the exact tick count does not matter.
        level.tick(() -> true);
        RgbTorchBlockEntity be = (RgbTorchBlockEntity) level.getBlockEntity(pos);
        Minecraft mc = Minecraft.getInstance();
        // The renderer is built from the provider the client registered for the RGB torch block
        // entity type, with a context made from the client's block and item model resolvers.
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<RgbTorchBlockEntity, RgbTorchRenderState> renderer = (BlockEntityRenderer<RgbTorchBlockEntity, RgbTorchRenderState>)
                started.client().renderers().getBlockEntityRenderers().get(ZenraLixFansIdeaBlockEntities.RGB_TORCH_BLOCK_ENTITY.get())
                        .create(new BlockEntityRendererProvider.Context(mc.getBlockModelResolver(), mc.getItemModelResolver()));
        RgbTorchRenderState state = renderer.createRenderState();
        // Extracting twice into the same state shows that a reused state still ends with exactly
        // one tint layer, not two.
        renderer.extractRenderState(be, state, 0.5F, Vec3.ZERO, null);
        renderer.extractRenderState(be, state, 0.5F, Vec3.ZERO, null);
        // The expected tint is the colour cycle at game time plus the 0.5 partial tick, shifted by
        // this position's phase offset.
        int offset = RgbTorchColor.phaseOffset(pos);
        assertEquals(IntList.of(RgbTorchColor.color(level.getGameTime() + 0.5F, offset)), state.model.tintLayers());

        // One animateTick call must emit a single RGB flame that carries the same phase offset;
        // any smoke is dropped by flames().
        level.getBlockState(pos).getBlock().animateTick(level.getBlockState(pos), level, pos, RandomSource.create());
        assertEquals(List.of(new RgbFlameParticleOptions(offset)), flames(level));
        // The client must have a sprite set registered for the RGB flame particle type.
        assertTrue(started.client().particleProviders().getSpriteSets().containsKey(new RgbFlameParticleOptions(offset).getType()));
        // The item tint has no position: offset 0 at the client level's time (time 0 without a level).
        assertEquals(RgbTorchColor.color(0.0F, 0), new RgbTorchItemTintSource().calculate(new ItemStack(ZenraLixFansIdeaItems.RGB_TORCH.get()), null, null));
    }

    @Test
    void rgbColourStepsThroughTheDyesEvery25TicksAndRepeatsEvery400() {
        // At time 0 with offset 0 the colour is a fixed light grey with full alpha.
        assertEquals(0xFFE6E6E6, RgbTorchColor.color(0.0F, 0)); // white is a fixed light grey
        // The 25-tick step is orange's dye colour with each channel scaled by 0.75 and truncated,
        // and alpha 255; a channel of 200, for example, would become 150.
        int orange = net.minecraft.world.item.DyeColor.ORANGE.getTextureDiffuseColor();
        int expected = net.minecraft.util.ARGB.color(255, (int) (net.minecraft.util.ARGB.red(orange) * 0.75F),
                (int) (net.minecraft.util.ARGB.green(orange) * 0.75F), (int) (net.minecraft.util.ARGB.blue(orange) * 0.75F));
        assertEquals(expected, RgbTorchColor.color(25.0F, 0));
        // Time and offset add, so time 5 with offset 20 lands on the same 25-tick step.
        assertEquals(expected, RgbTorchColor.color(5.0F, 20));
        // 37 and 437 differ by exactly 400 ticks, one full cycle, so they give the same colour.
        assertEquals(RgbTorchColor.color(37.0F, 3), RgbTorchColor.color(437.0F, 3));
        // Negative times wrap: -25 + 400 = 375, so both give the same colour.
        assertEquals(RgbTorchColor.color(-25.0F, 0), RgbTorchColor.color(375.0F, 0));
        // Negative coordinates and world-border extremes must still give an offset in the range
        // [0, CYCLE_TICKS).
        for (BlockPos pos : List.of(new BlockPos(-1, -64, -1), new BlockPos(29999999, 300, -29999999))) {
            int offset = RgbTorchColor.phaseOffset(pos);
            assertTrue(offset >= 0 && offset < RgbTorchColor.CYCLE_TICKS);
        }
    }

    // ---- J115 mob torch ----

    @Test
    void mobTorchSpawnsAMobFortyTicksAfterAPlayerStepsInThenCoolsDown() {
        // This test runs in the server overworld, because the next test shows a torch in a
        // newLevel() level does not arm. Far-off coordinates are used, and the finally block
        // removes the mobs and the torch.
        ServerLevel overworld = server().overworld();
        BlockPos pos = new BlockPos(91_000, 100, 91_000);
        MobTorchBlock block = ZenraLixFansIdeaBlocks.MOB_TORCH.get();
        overworld.setBlockAndUpdate(pos, block.defaultBlockState());
        ServerPlayer player = join(overworld, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Spawned mobs are searched for within five blocks of the torch.
        AABB around = new AABB(pos).inflate(5);
        try {
            // A player standing inside sets TRIGGERED right away.
            block.entityInside(overworld.getBlockState(pos), overworld, pos, player, APPLIER, false);
            assertTrue(overworld.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
            // After 39 ticks there is still no mob. The 40th tick spawns exactly one, of one of
            // the four listed types, and clears TRIGGERED.
            tick(39);
            assertTrue(overworld.getEntitiesOfClass(Mob.class, around).isEmpty());
            tick(1);
            List<Mob> mobs = overworld.getEntitiesOfClass(Mob.class, around);
            assertEquals(1, mobs.size());
            assertTrue(List.of(EntityTypes.ZOMBIE, EntityTypes.SKELETON, EntityTypes.SPIDER, EntityTypes.CREEPER).contains(mobs.getFirst().getType()));
            assertFalse(overworld.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
            // During the 200-tick cooldown stepping in again does nothing.
            block.entityInside(overworld.getBlockState(pos), overworld, pos, player, APPLIER, false);
            assertFalse(overworld.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
            // After it, a player still standing inside keeps it blocked; once gone, it arms again.
            tick(200);
            block.entityInside(overworld.getBlockState(pos), overworld, pos, player, APPLIER, false);
            assertFalse(overworld.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
            // Moving the player 20 blocks away for 10 ticks lets the torch see that no player is
            // inside. Stepping back in then arms it again.
            player.setPos(pos.getX() + 20, pos.getY(), pos.getZ());
            tick(10);
            player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            block.entityInside(overworld.getBlockState(pos), overworld, pos, player, APPLIER, false);
            assertTrue(overworld.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
        } finally {
            // Cleanup runs even if an assertion fails, so a later test does not find stray mobs or
            // the torch in the shared overworld.
            overworld.getEntitiesOfClass(Mob.class, around).forEach(Entity::discard);
            overworld.removeBlock(pos, false);
        }
    }

    @Test
    void mobTorchIgnoresNonPlayersAndOtherDimensions() {
        // In a newLevel() level, even a player stepping into the wall form leaves it unarmed.
        ServerLevel level = newLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        MobWallTorchBlock wall = ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get();
        level.setBlockAndUpdate(pos, wall.defaultBlockState());
        wall.entityInside(level.getBlockState(pos), level, pos, join(level, 0.5, 64, 0.5), APPLIER, false);
        assertFalse(level.getBlockState(pos).getValue(MobTorchBlock.TRIGGERED));
        // The same wall block placed in the overworld is used for the entity-type checks.
        ServerLevel overworld = server().overworld();
        BlockPos there = new BlockPos(92_000, 100, 92_000);
        overworld.setBlockAndUpdate(there, wall.defaultBlockState());
        try {
            // A zombie does not arm it.
            wall.entityInside(overworld.getBlockState(there), overworld, there, zombie(level, 0, 64, 0), APPLIER, false);
            assertFalse(overworld.getBlockState(there).getValue(MobTorchBlock.TRIGGERED));
            // A player added to the overworld does arm it.
            wall.entityInside(overworld.getBlockState(there), overworld, there, join(overworld, 92_000.5, 100, 92_000.5), APPLIER, false);
            assertTrue(overworld.getBlockState(there).getValue(MobTorchBlock.TRIGGERED));
        } finally {
            overworld.removeBlock(there, false);
        }
    }

    // ---- J116 furnace torch ----

    private static void addSmelting(ServerLevel level, ItemStack result) {
        // Adds a diamond ore smelting recipe straight into the level's recipe map. The torch's
        // smelting lookup then finds it without any recipe data file.
        level.recipeAccess().recipeMap().add(RecipeType.SMELTING, new RecipeHolder<>(null,
                new AbstractCookingRecipe(Ingredient.of(Items.DIAMOND_ORE), result) {
                    @Override
                    public RecipeSerializer<AbstractCookingRecipe> getSerializer() {
                        return null;
                    }
                }));
    }

    @Test
    void furnaceTorchSmeltsTheDroppedStackThatTouchesIt() {
        // With one diamond per ore, a stack of 12 ore is converted in place: the same item entity
        // ends up holding 12 diamonds.
        ServerLevel level = newLevel();
        addSmelting(level, new ItemStack(Items.DIAMOND));
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get().defaultBlockState());
        ItemEntity drop = new ItemEntity(level, 0.5, 64.2, 0.5, new ItemStack(Items.DIAMOND_ORE, 12));
        level.addFreshEntity(drop);
        // The drop sits inside the torch's block space, and entityInside is called directly
        // instead of waiting for collision.
        ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get().entityInside(level.getBlockState(pos), level, pos, drop, APPLIER, false);
        assertTrue(drop.getItem().is(Items.DIAMOND));
        assertEquals(12, drop.getItem().getCount());
    }

    @Test
    void furnaceTorchSplitsOverflowAndLeavesWhatCannotBeSmelted() {
        ServerLevel level = newLevel();
        // Two diamonds per ore turns 40 ore into 80 diamonds, which is over the 64 stack limit.
        // The original entity holds 64, and a second entity near the torch holds the 16 left over.
        addSmelting(level, new ItemStack(Items.DIAMOND, 2));
        BlockPos pos = new BlockPos(0, 64, 0);
        FurnaceTorchBlock block = ZenraLixFansIdeaBlocks.FURNACE_TORCH.get();
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        ItemEntity drop = new ItemEntity(level, 0.5, 64.2, 0.5, new ItemStack(Items.DIAMOND_ORE, 40));
        level.addFreshEntity(drop);
        block.entityInside(level.getBlockState(pos), level, pos, drop, APPLIER, false);
        List<ItemStack> stacks = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream().map(ItemEntity::getItem).toList();
        assertEquals(List.of(64, 16), stacks.stream().map(ItemStack::getCount).toList());
        assertTrue(stacks.stream().allMatch(s -> s.is(Items.DIAMOND)));
        // An apple has no smelting recipe here, so its stack of 3 stays as it is.
        ItemEntity apple = new ItemEntity(level, 0.5, 64.2, 0.5, new ItemStack(Items.APPLE, 3));
        block.entityInside(level.getBlockState(pos), level, pos, apple, APPLIER, false);
        assertTrue(apple.getItem().is(Items.APPLE));
        assertEquals(3, apple.getItem().getCount());
    }

    // ---- J117 firework torch ----

    @Test
    void fireworkTorchTakesItsItemDataAndStarsThenLiftsAndBlastsItsRider() {
        ServerLevel level = newLevel();
        // The player stands on a stone floor at y 64, where the torch item is placed.
        ServerPlayer player = join(level, 0.5, 65, 0.5);
        BlockPos floor = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        ItemStack torchItem = new ItemStack(ZenraLixFansIdeaItems.FIREWORK_TORCH.get());
        // The item carries flight 2 and one star. Placing it on the floor's top face copies these
        // into the block entity at y 65.
        torchItem.set(DataComponents.FIREWORKS, new Fireworks(2, List.of(STAR)));
        torchItem.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, torchItem, hit(floor, Direction.UP)));
        BlockPos pos = floor.above();
        FireworkTorchBlock block = ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get();
        FireworkTorchBlockEntity be = (FireworkTorchBlockEntity) level.getBlockEntity(pos);
        assertEquals(2, be.getFlightLevel());

        // Two stars are offered but one is taken: the block now holds the item's star plus this
        // one, and the stack shrinks by one.
        ItemStack star = new ItemStack(Items.FIREWORK_STAR, 2);
        star.set(DataComponents.FIREWORK_EXPLOSION, STAR);
        assertEquals(InteractionResult.SUCCESS, block.useItemOn(star, level.getBlockState(pos), level, pos, player, InteractionHand.MAIN_HAND, hit(pos, Direction.UP)));
        assertEquals(List.of(STAR, STAR), be.getStars());
        assertEquals(1, star.getCount());

        // A player stepping in removes the block and spawns a rocket, owned by the player, that
        // carries flight 2 and both stars.
        block.entityInside(level.getBlockState(pos), level, pos, player, APPLIER, false);
        assertTrue(level.getBlockState(pos).isAir());
        FireworkTorchEntity rocket = level.getEntitiesOfClass(FireworkTorchEntity.class, new AABB(pos).inflate(2)).getFirst();
        assertSame(player, rocket.getOwner());
        assertEquals(new Fireworks(2, List.of(STAR, STAR)), rocket.getFireworksItem().get(DataComponents.FIREWORKS));
        // After one level tick the rider moves straight up at 0.5 blocks per tick.
        level.tick(() -> true);
        assertEquals(new Vec3(0, 0.5, 0), player.getDeltaMovement());
        // With flight 2 the rocket's lifetime is 30 to 41 ticks, so 45 ticks always ends it.
        float health = player.getHealth();
        for (int i = 0; i < 45; i++) level.tick(() -> true); // lifetime is 10 × (1 + flight) + 0..11
        assertTrue(rocket.isRemoved());
        // The rider takes 5 plus 2 per star: 5 + 2 × 2 = 9 damage.
        assertEquals(health - (5.0F + 2 * 2.0F), player.getHealth(), 1.0E-4);
    }

    @Test
    void fireworkBurstFallsOffWithDistanceAndStopsAtFiveBlocks() {
        ServerLevel level = newLevel();
        ServerPlayer owner = join(level, 0.5, 65, 0.5);
        // The rocket is built directly with flight 1 and three stars, so a full burst is 5 + 3 × 2
        // = 11. Its lifetime of 20 to 31 ticks ends within the 40-tick loop.
        FireworkTorchEntity rocket = FireworkTorchEntity.create(level, new BlockPos(0, 65, 0), 1, List.of(STAR, STAR, STAR), owner);
        level.addFreshEntity(rocket);
        Zombie near = zombie(level, 2.5, 64.375, 0.5);
        Zombie far = zombie(level, 6.0, 64.375, 0.5);
        for (int i = 0; i < 40; i++) level.tick(() -> true);
        assertTrue(rocket.isRemoved());
        // The owner takes the full 11. The near zombie takes 11 × √(3/5), about 8.52. The far
        // zombie, past five blocks, keeps its 20 health.
        assertEquals(20.0F - 11.0F, owner.getHealth(), 1.0E-4); // 5 + 2 per star, in full
        assertEquals(20.0F - 11.0F * (float) Math.sqrt(3.0 / 5.0), near.getHealth(), 1.0E-3);
        assertEquals(20.0F, far.getHealth());
    }

    @Test
    void fireworkTorchClampsFlightAndRefusesStarsPastTheLimit() {
        // The wall form checks the block entity limits with no player needed to place it.
        ServerLevel level = newLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get().defaultBlockState());
        FireworkTorchBlockEntity be = (FireworkTorchBlockEntity) level.getBlockEntity(pos);
        ItemStack item = new ItemStack(ZenraLixFansIdeaItems.FIREWORK_TORCH.get());
        item.set(DataComponents.FIREWORKS, new Fireworks(5, List.of(STAR)));
        // Flight 5 is clamped down to 3, and below, flight 0 is raised to 1.
        be.applyFromItem(item);
        assertEquals(3, be.getFlightLevel());
        item.set(DataComponents.FIREWORKS, new Fireworks(0, List.of()));
        be.applyFromItem(item);
        assertEquals(1, be.getFlightLevel());
        // Filling to MAX_STARS succeeds every time. One more star offered by hand is refused with
        // PASS and is not used up.
        for (int i = 0; i < FireworkTorchBlockEntity.MAX_STARS; i++) assertTrue(be.addStar(STAR));
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        star.set(DataComponents.FIREWORK_EXPLOSION, STAR);
        FireworkWallTorchBlock wall = ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get();
        assertEquals(InteractionResult.PASS, wall.useItemOn(star, level.getBlockState(pos), level, pos, join(level, 0, 64, 0), InteractionHand.MAIN_HAND, hit(pos, Direction.UP)));
        assertEquals(1, star.getCount());
        // A star without explosion data is not taken either.
        be.applyFromItem(ItemStack.EMPTY);
        ItemStack blank = new ItemStack(Items.FIREWORK_STAR);
        assertEquals(InteractionResult.PASS, wall.useItemOn(blank, level.getBlockState(pos), level, pos, join(level, 0, 64, 0), InteractionHand.MAIN_HAND, hit(pos, Direction.UP)));
        assertTrue(be.getStars().isEmpty());
        // Only a player launches it.
        wall.entityInside(level.getBlockState(pos), level, pos, zombie(level, 0.5, 64, 0.5), APPLIER, false);
        assertFalse(level.getBlockState(pos).isAir());
    }

    @Test
    void fireworkTorchRecipeTakesOneTorchOneToThreeGunpowderAndStars() {
        ServerLevel level = newLevel();
        // The recipe is looked up by its id in the server's recipe registry and must use the mod's
        // own serializer.
        FireworkTorchRecipe recipe = (FireworkTorchRecipe) server().registryAccess().lookupOrThrow(Registries.RECIPE)
                .getValue(Identifier.fromNamespaceAndPath("tanglanfansidea", "firework_torch"));
        assertSame(ZenraLixFansIdeaRecipes.FIREWORK_TORCH.get(), recipe.getSerializer());
        ItemStack torch = new ItemStack(Items.TORCH);
        ItemStack powder = new ItemStack(Items.GUNPOWDER);
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        star.set(DataComponents.FIREWORK_EXPLOSION, STAR);
        // A 2×2 grid with one torch, two gunpowder and one star gives a torch with flight 2 and
        // that star.
        CraftingInput input = CraftingInput.of(2, 2, List.of(torch, powder, powder, star));
        assertTrue(recipe.matches(input, level));
        ItemStack crafted = recipe.assemble(input);
        assertTrue(crafted.is(ZenraLixFansIdeaItems.FIREWORK_TORCH.get()));
        assertEquals(new Fireworks(2, List.of(STAR)), crafted.get(DataComponents.FIREWORKS));
        // Rejected grids: four gunpowder (more than three), no gunpowder, two torches, and an
        // unrelated item.
        for (List<ItemStack> wrong : List.of(List.of(torch, powder, powder, powder, powder), List.of(torch, star), List.of(torch, torch, powder),
                List.of(torch, powder, new ItemStack(Items.APPLE)))) {
            assertFalse(recipe.matches(CraftingInput.of(wrong.size(), 1, wrong), level), wrong.toString());
        }
    }

    // ---- J118 Microsoft torch ----

    @Test
    void microsoftTorchShowsFourColouredFlamesOnePixelApart() {
        // The standing form is checked at the origin column in a recording level.
        RecordingLevel level = new RecordingLevel(server());
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState state = ZenraLixFansIdeaBlocks.MICROSOFT_TORCH.get().defaultBlockState();
        // One animateTick call emits, in this order, redstone dust, a copper flame, a soul flame
        // and a plain flame.
        state.getBlock().animateTick(state, level, pos, RandomSource.create());
        assertEquals(List.of(DustParticleOptions.REDSTONE, ParticleTypes.COPPER_FIRE_FLAME, ParticleTypes.SOUL_FIRE_FLAME, ParticleTypes.FLAME), flames(level));
        List<Vec3> at = level.particles.stream().filter(p -> p.options() != ParticleTypes.SMOKE).map(RecordingLevel.Particle::at).toList();
        // Each flame is 1/32 off the centre on x and z, so neighbouring flames are 1/16 apart, one
        // texel.
        double pixel = 1.0 / 32.0;
        assertEquals(new Vec3(0.5 + pixel, 64.7, 0.5 - pixel), at.get(1));
        assertEquals(new Vec3(0.5 - pixel, 64.7, 0.5 + pixel), at.get(2));
        assertEquals(new Vec3(0.5 + pixel, 64.7, 0.5 + pixel), at.get(3));
        // The dust's x is only checked loosely: any distance from 0 to 0.2 from its slot passes.
        assertEquals(0.1, Math.abs(at.get(0).x - (0.5 - pixel)), 0.1);

        level.particles.clear();
        // The wall form faces east, so it hangs on the west side of its block.
        BlockState wall = ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH.get().defaultBlockState().setValue(MicrosoftWallTorchBlock.FACING, Direction.EAST);
        wall.getBlock().animateTick(wall, level, pos, RandomSource.create());
        assertEquals(List.of(DustParticleOptions.REDSTONE, ParticleTypes.COPPER_FIRE_FLAME, ParticleTypes.SOUL_FIRE_FLAME, ParticleTypes.FLAME), flames(level));
        // The flames sit at the wall torch's tip, 0.27 from the centre toward the wall (west).
        assertTrue(level.particles.stream().skip(1).allMatch(p -> Math.abs(p.at().x - 0.23) < 0.04 && p.at().y > 64.9));
    }

    // ---- J119 look-only torches ----

    @Test
    void lookOnlyTorchesHaveTheirFlameLightAndShape() {
        // Copper variants, the standing and the wall form alike, emit the copper flame.
        assertSame(ParticleTypes.COPPER_FIRE_FLAME, flame(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH.get().defaultBlockState()).options());
        assertSame(ParticleTypes.COPPER_FIRE_FLAME, flame(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH.get().defaultBlockState()).options());
        // Small torches give light 7, while tall and weathered copper torches give 14.
        assertEquals(7, ZenraLixFansIdeaBlocks.SMALL_TORCH.get().defaultBlockState().getLightEmission());
        assertEquals(7, ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get().defaultBlockState().getLightEmission());
        assertEquals(14, ZenraLixFansIdeaBlocks.TALL_TORCH.get().defaultBlockState().getLightEmission());
        assertEquals(14, ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH.get().defaultBlockState().getLightEmission());

        // The small model's top is at 5/16; the tall model fills the block to 1.
        assertEquals(5.0 / 16.0, top(ZenraLixFansIdeaBlocks.SMALL_TORCH.get().defaultBlockState()), 1.0E-9);
        assertEquals(1.0, top(ZenraLixFansIdeaBlocks.TALL_TORCH.get().defaultBlockState()), 1.0E-9);
        BlockState smallWall = ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get().defaultBlockState().setValue(SmallWallTorchBlock.FACING, Direction.SOUTH);
        // Facing south, the small wall torch's box sits against the block's north edge: z from 0
        // to 5/16, y from 3/16 to 8/16, 5/16 wide on x.
        assertEquals(new AABB(5.5 / 16, 3 / 16.0, 0, 10.5 / 16, 8 / 16.0, 5 / 16.0), smallWall.getShape(null, BlockPos.ZERO).toAabbs().getFirst());
        // Each flame sits just above its model's top.
        assertEquals(5.0 / 16.0 + 0.075, flame(ZenraLixFansIdeaBlocks.SMALL_TORCH.get().defaultBlockState()).at().y, 1.0E-9);
        // The flame sits 0.075 above the model's top: 1 + 0.075 = 1.075 for the tall torch, and
        // 5/16 + 0.075 for the small one.
        assertEquals(1.075, flame(ZenraLixFansIdeaBlocks.TALL_TORCH.get().defaultBlockState()).at().y, 1.0E-9);
        // Facing north, the tall wall torch's flame sits at height 1.27, shifted 0.13 south of the
        // centre to z 0.63.
        Vec3 tallWall = flame(ZenraLixFansIdeaBlocks.TALL_WALL_TORCH.get().defaultBlockState().setValue(TallWallTorchBlock.FACING, Direction.NORTH)).at();
        assertEquals(new Vec3(0.5, 1.27, 0.63), tallWall);
    }

    /**
     * Runs one animateTick in a new recording level at the origin and returns the first particle
     * that is not smoke. It throws if the torch emitted none.
     */
    private static RecordingLevel.Particle flame(BlockState state) {
        RecordingLevel level = new RecordingLevel(server());
        state.getBlock().animateTick(state, level, BlockPos.ZERO, RandomSource.create());
        return level.particles.stream().filter(p -> p.options() != ParticleTypes.SMOKE).findFirst().orElseThrow();
    }

    /**
     * Uses a null level, so it only suits states whose shape does not read the level. It returns
     * the top of the first box.
     */
    private static double top(BlockState state) {
        return state.getShape(null, BlockPos.ZERO).toAabbs().getFirst().maxY;
    }

    // ---- J120 upside-down torch ----

    @Test
    void upsideDownTorchBurnsTheHandThatHoldsIt() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ItemStack torch = new ItemStack(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());
        // Worn on the head, the torch does not ignite its holder; held in the off hand, it does.
        torch.getItem().inventoryTick(torch, level, player, EquipmentSlot.HEAD);
        assertFalse(player.isOnFire());
        torch.getItem().inventoryTick(torch, level, player, EquipmentSlot.OFFHAND);
        assertTrue(player.isOnFire());
        // A burning player is not set alight again, so the second lasts from the first.
        player.setRemainingFireTicks(3);
        // With 3 fire ticks left, a main-hand tick does not extend the burn, so three player ticks
        // put the fire out.
        torch.getItem().inventoryTick(torch, level, player, EquipmentSlot.MAINHAND);
        player.tick();
        player.tick();
        player.tick();
        assertFalse(player.isOnFire());
        // Lighting a player who is not burning gives a burn that is still going after 19 ticks and
        // out after the 20th.
        torch.getItem().inventoryTick(torch, level, player, EquipmentSlot.MAINHAND);
        for (int i = 0; i < 19; i++) player.tick();
        assertTrue(player.isOnFire());
        player.tick();
        assertFalse(player.isOnFire());
        Zombie zombie = zombie(level, 0, 64, 0);
        // Only players are set alight; a zombie holding it is not.
        torch.getItem().inventoryTick(torch, level, zombie, EquipmentSlot.MAINHAND);
        assertFalse(zombie.isOnFire());
    }

    @Test
    void upsideDownTorchHangsFromTheCeilingAndFallsWithIt() {
        ServerLevel level = newLevel();
        // A stone ceiling at y 70 with the player below it.
        BlockPos ceiling = new BlockPos(0, 70, 0);
        level.setBlockAndUpdate(ceiling, Blocks.STONE.defaultBlockState());
        ServerPlayer player = join(level, 0.5, 66, 0.5);
        ItemStack torch = new ItemStack(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());
        // Used on the ceiling's bottom face, the torch hangs in the block below, at y 69.
        torch.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, torch, hit(ceiling, Direction.DOWN)));
        BlockPos pos = ceiling.below();
        BlockState hanging = level.getBlockState(pos);
        assertSame(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get(), hanging.getBlock());
        assertTrue(hanging.canSurvive(level, pos));
        // The shape is a 4/16-wide column running from 6/16 up to the top of the block.
        assertEquals(new AABB(6 / 16.0, 6 / 16.0, 6 / 16.0, 10 / 16.0, 1, 10 / 16.0), hanging.getShape(level, pos).toAabbs().getFirst());
        // The flame is at y 0.3, below the column's bottom at 6/16.
        assertEquals(0.3, flame(hanging).at().y, 1.0E-9);
        // With the ceiling gone the torch can no longer survive, and an update from above turns it
        // to air.
        level.removeBlock(ceiling, false);
        assertFalse(hanging.canSurvive(level, pos));
        UpsideDownTorchBlock block = ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get();
        assertTrue(block.updateShape(hanging, level, null, pos, Direction.UP, ceiling, Blocks.AIR.defaultBlockState(), RandomSource.create()).isAir());
    }
}
