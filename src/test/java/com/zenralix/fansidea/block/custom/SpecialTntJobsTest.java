/*
 * Tests the command, crying, ender and boat-fish TNT, and the fuse behaviour these blocks give a
 * sulfur cube. Levels are driven by hand through the local `tick(level, n)`. Explosions are read
 * from `RecordingLevel.blasts`, and command runs from `RUNS`, which a test command fills with each
 * run's source. Helpers place a block, set it alight with `onCaughtFire` and fetch the single
 * primed entity. The boat-fish and sulfur cube tests use their own fish and cube types built in
 * place.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.BoatFishTntEntity;
import com.zenralix.fansidea.entity.custom.CommandTntEntity;
import com.zenralix.fansidea.entity.custom.CryingTntEntity;
import com.zenralix.fansidea.entity.custom.EnderTntPrimedEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.ProblemReporter;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J126-J130: command, crying, ender and boat-fish TNT, and a sulfur cube carrying one of them. */
class SpecialTntJobsTest extends ModTest {
    /**
     * Shared by every test in the class, so counts are only meaningful after a clear; `prime`
     * clears it, and the chain test clears it once at the start.
     */
    private static final List<CommandSourceStack> RUNS = new ArrayList<>();
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * A sulfur cube type built only for these tests and never registered; `cube` uses it for cubes
     * with a fixed fuse.
     */
    private static final EntityType<SulfurCube> CUBE = EntityType.Builder.<SulfurCube>of(SulfurCube::new, MobCategory.MONSTER).sized(1.0F, 1.0F)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("test", "t6_sulfur_cube")));
    /**
     * `AbstractFish` is abstract, so an empty anonymous subclass supplies a plain fish to serve as
     * a boat-fish target.
     */
    private static final EntityType<AbstractFish> FISH = EntityType.Builder.<AbstractFish>of((type, level) -> new AbstractFish(type, level) { },
            MobCategory.CREATURE).sized(0.5F, 0.3F).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("test", "t6_fish")));

    /** A command that records the source of each run. */
    @BeforeAll
    static void registerCountingCommand() {
        // Registers `t6_count`, which stores the source of each run and returns 1. The count
        // prefix on a command TNT then shows as the number of entries added.
        server().getCommands().getDispatcher().register(Commands.literal("t6_count").executes(context -> {
            RUNS.add(context.getSource());
            return 1;
        }));
    }

    private static <T extends Entity> T only(Level level, Class<T> type) {
        // Searches 64 blocks around POS and fails unless exactly one entity of the type is there.
        List<T> found = level.getEntitiesOfClass(type, new AABB(POS).inflate(64));
        assertEquals(1, found.size());
        return found.getFirst();
    }

    private static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.TRIGGERED);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private static void tick(ServerLevel level, int ticks) {
        // Runs whole level ticks directly; the always-true supplier lets every tick do its full
        // work.
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
    }

    private static SulfurCube cube(ServerLevel level, int fuse, double x, double y, double z) {
        // Overrides `getFuse` so a test picks the exact fuse tick the behaviour sees. For example,
        // 30 is a multiple of 15 and 31 is not.
        SulfurCube cube = new SulfurCube(CUBE, level) {
            @Override
            public int getFuse() {
                return fuse;
            }
        };
        cube.setPos(x, y, z);
        level.addFreshEntity(cube);
        return cube;
    }

    private static void assertAt(Vec3 expected, Entity entity) {
        // Positions reached by a teleport are compared with a tiny tolerance rather than exact
        // equality.
        assertTrue(entity.position().distanceTo(expected) < 1.0E-9, () -> expected + " but was " + entity.position());
    }

    private static ISulfurCubeTntBehavior behaviour(ItemStack stack) {
        // The special TNT items are block items whose block implements the behaviour interface;
        // for any other item the cast fails.
        return (ISulfurCubeTntBehavior) ((BlockItem) stack.getItem()).getBlock();
    }

    /**
     * Needs a block entity already at POS. The command is written under the "Command" key with the
     * level's registry access, then loaded back.
     */
    private static void setCommand(ServerLevel level, String command) {
        // The command comes in with the block's saved data, the way a block entity loads.
        TagValueOutput saved = TagValueOutput.createWithContext(new ProblemReporter.Collector(), level.registryAccess());
        saved.store("Command", Codec.STRING, command);
        level.getBlockEntity(POS).loadWithComponents(TagValueInput.create(new ProblemReporter.Collector(), level.registryAccess(), saved.buildResult()));
    }

    // ---- J126 command TNT ----

    /** Lights a command TNT block holding the command, with RUNS cleared, and gives the primed TNT. */
    private static CommandTntEntity prime(RecordingLevel level, ServerPlayer player, String command) {
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.COMMAND_TNT.get().defaultBlockState());
        setCommand(level, command);
        // Cleared after placing and loading, so only the runs of this TNT are counted.
        RUNS.clear();
        // `onCaughtFire` returns true when the block primes, and the player passed in becomes the
        // TNT's owner.
        assertTrue(level.getBlockState(POS).onCaughtFire(level, POS, null, player, ItemStack.EMPTY));
        return only(level, CommandTntEntity.class);
    }

    @Test
    void commandTntRunsItsCommandOneTickBeforeExploding() {
        RecordingLevel level = new RecordingLevel(server());
        ServerPlayer player = join(level, 3.5, 64, 0.5);
        // The leading 3 is a count prefix, so the command should run three times.
        CommandTntEntity tnt = prime(level, player, "3 t6_count");
        assertEquals(CommandTntEntity.FUSE_TIME, tnt.getFuse());
        assertSame(player, tnt.getOwner());
        // After 78 ticks nothing has run; all three runs happen together on tick 79, and the blast
        // comes on tick 80.
        tick(level, 78);
        assertTrue(RUNS.isEmpty());
        tick(level, 1);
        assertEquals(3, RUNS.size());
        for (CommandSourceStack source : RUNS) {
            assertSame(tnt, source.getEntity());
            assertSame(level, source.getLevel());
            assertEquals(tnt.position(), source.getPosition());
            assertTrue(source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER));
        }
        assertTrue(level.blasts.isEmpty());
        tick(level, 1);
        // One blast of radius 4 at the block's x/z centre, a sixteenth of the way up the TNT, with
        // the TNT as source. The run count is rechecked after it to show the command does not run
        // a second time.
        assertEquals(List.of(new RecordingLevel.Blast(tnt, new Vec3(0.5, tnt.getY(0.0625), 0.5), 4.0F, Level.ExplosionInteraction.TNT)), level.blasts);
        assertTrue(tnt.isRemoved());
        assertEquals(3, RUNS.size());
    }

    @Test
    void primedCommandTntKeepsItsCommandAndPlacerThroughAReload() {
        RecordingLevel level = new RecordingLevel(server());
        ServerPlayer player = join(level, 3.5, 64, 0.5);
        CommandTntEntity tnt = prime(level, player, "2 t6_count");
        tick(level, 40);
        // A saved-and-loaded copy replaces the primed TNT halfway through its fuse. The copy alone
        // must keep the "2" count and the owner.
        Entity loaded = JobSupport.reloaded(tnt);
        tnt.discard();
        level.addFreshEntity(loaded);
        // A full fuse is more than what was left, so the copy has surely run and exploded.
        tick(level, CommandTntEntity.FUSE_TIME);
        assertEquals(2, RUNS.size());
        assertSame(player, ((CommandTntEntity) loaded).getOwner());
    }

    @Test
    void commandTntCountPrefixEmptyCommandTntRuleAndChainReaction() {
        RecordingLevel level = new RecordingLevel(server());
        CommandTntBlock block = ZenraLixFansIdeaBlocks.COMMAND_TNT.get();
        BlockState state = block.defaultBlockState();
        RUNS.clear();
        // In order: no prefix, a zero prefix, empty, and blank. Each is primed without an igniter,
        // the spot is cleared, and 80 ticks let it finish.
        for (String command : List.of("t6_count", "0 t6_count", "", "   ")) {
            level.setBlockAndUpdate(POS, state);
            setCommand(level, command);
            state.onCaughtFire(level, POS, null, null, ItemStack.EMPTY);
            level.removeBlock(POS, false);
            tick(level, 80);
        }
        assertEquals(2, RUNS.size()); // once each for "t6_count" and "0 t6_count"; blank commands never run
        // Blown up by another explosion: the block goes and a TNT with a short fuse keeps the command.
        level.setBlockAndUpdate(POS, state);
        setCommand(level, "t6_count");
        // Another explosion sets the block off; `onBlockExploded` must remove it and leave one
        // primed TNT with a fuse from 10 to 29.
        block.onBlockExploded(state, level, POS, new ServerExplosion(level, null, null, Vec3.ZERO, 4.0F));
        assertTrue(level.getBlockState(POS).isAir());
        CommandTntEntity chained = only(level, CommandTntEntity.class);
        assertTrue(chained.getFuse() >= 10 && chained.getFuse() < 30);
        tick(level, chained.getFuse());
        assertEquals(3, RUNS.size());
        // A count past the world's command sequence length, even one too long for an int, runs that length.
        level.getGameRules().set(GameRules.MAX_COMMAND_SEQUENCE_LENGTH, 4, server());
        // `prime` clears `RUNS` first, so 4 here means four runs from this one TNT, capped by the
        // rule set just above. There is no igniter this time.
        prime(level, null, "99999999999 t6_count");
        tick(level, 80);
        assertEquals(4, RUNS.size());
        // With TNT explosions off the block is not primed, and a primed one does not explode.
        level.getGameRules().set(GameRules.TNT_EXPLODES, false, server());
        level.setBlockAndUpdate(POS, state);
        assertFalse(state.onCaughtFire(level, POS, null, null, ItemStack.EMPTY));
        assertTrue(level.getEntitiesOfClass(CommandTntEntity.class, new AABB(POS).inflate(4)).isEmpty());
        // A primed TNT made directly with no owner and an empty command, to test the rule on an
        // already primed entity.
        CommandTntEntity loose = new CommandTntEntity(level, 0.5, 64, 0.5, null, "");
        level.addFreshEntity(loose);
        // Earlier TNTs in this test left blasts behind; clearing them means only this TNT's result
        // is checked.
        level.blasts.clear();
        tick(level, 80);
        assertTrue(loose.isRemoved());
        assertTrue(level.blasts.isEmpty());
    }

    // ---- J127 crying TNT ----

    @Test
    void cryingTntTeleportsBehindItsIgniterWhenUnwatched() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setYRot(180.0F); // looks north; the TNT is south, behind
        BlockPos pos = new BlockPos(0, 64, 5);
        // Placed five blocks south, behind the player, who faces north.
        level.setBlockAndUpdate(pos, ZenraLixFansIdeaBlocks.CRYING_TNT.get().defaultBlockState());
        assertTrue(level.getBlockState(pos).onCaughtFire(level, pos, null, player, ItemStack.EMPTY));
        CryingTntEntity tnt = only(level, CryingTntEntity.class);
        assertEquals(CryingTntEntity.DEFAULT_FUSE_TIME, tnt.getFuse());
        assertSame(ZenraLixFansIdeaBlocks.CRYING_TNT.get(), tnt.getBlockState().getBlock());
        tick(level, 5); // grace ticks
        assertEquals(new Vec3(0.5, 64, 5.5), tnt.position());
        tick(level, 1);
        assertAt(new Vec3(0.5, 64, 2.5), tnt); // two blocks behind the player
        // Watched, it stays put.
        player.setYRot(0.0F);
        // Facing south, the player now looks at the TNT moved ten blocks away, so it must not move
        // for 30 ticks.
        tnt.setPos(0.5, 64, 10.5);
        tick(level, 30);
        assertEquals(new Vec3(0.5, 64, 10.5), tnt.position());
        // An owner more than 32 blocks away does not pull it.
        player.setYRot(180.0F);
        // Forty blocks from the TNT, past the 32-block reach.
        player.setPos(0.5, 64, 50.5);
        tick(level, 20);
        assertEquals(new Vec3(0.5, 64, 10.5), tnt.position());
    }

    @Test
    void cryingTntShortFuseAndTntRule() {
        RandomSource random = RandomSource.create();
        for (int i = 0; i < 200; i++) {
            // Random short fuses for a base of 200 must fall in 25..74 over 200 tries, and a base
            // of 0 gives 0.
            int fuse = CryingTntEntity.getRandomShortFuse(200, random);
            assertTrue(fuse >= 25 && fuse < 75, "200 gives 25..74: " + fuse);
        }
        assertEquals(0, CryingTntEntity.getRandomShortFuse(0, random));
        ServerLevel level = newLevel();
        CryingTntBlock block = ZenraLixFansIdeaBlocks.CRYING_TNT.get();
        // The block blown up by another explosion spawns a chained TNT with such a short fuse. It
        // is discarded so the checks below start with none.
        block.wasExploded(level, POS, new ServerExplosion(level, null, null, Vec3.ZERO, 4.0F));
        CryingTntEntity chained = only(level, CryingTntEntity.class);
        assertTrue(chained.getFuse() >= 25 && chained.getFuse() < 75);
        chained.discard();
        level.getGameRules().set(GameRules.TNT_EXPLODES, false, server());
        level.setBlockAndUpdate(POS, block.defaultBlockState());
        // With TNT explosions off, neither lighting nor blowing up the block may spawn a primed
        // TNT.
        assertFalse(level.getBlockState(POS).onCaughtFire(level, POS, null, null, ItemStack.EMPTY));
        block.wasExploded(level, POS, new ServerExplosion(level, null, null, Vec3.ZERO, 4.0F));
        assertTrue(level.getEntitiesOfClass(CryingTntEntity.class, new AABB(POS).inflate(4)).isEmpty());
    }

    // ---- J128 ender TNT ----

    private static void floor(ServerLevel level, int y) {
        // A 7×7 stone square, x and z from -3 to 3, centred under POS.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
    }

    @Test
    void enderTntPullsTwoToFourEntitiesOntoTheGroundAroundItEveryTenTicks() {
        ServerLevel level = newLevel();
        // Stone at 63 means a pulled entity should end standing at y 64.
        floor(level, 63);
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.ENDER_TNT.get().defaultBlockState());
        assertTrue(level.getBlockState(POS).onCaughtFire(level, POS, null, null, ItemStack.EMPTY));
        // Removes the block so the spot around POS is free for landings.
        level.removeBlock(POS, false);
        EnderTntPrimedEntity tnt = only(level, EnderTntPrimedEntity.class);
        assertEquals(EnderTntPrimedEntity.ENDER_FUSE_TIME, tnt.getFuse());
        List<Zombie> far = new ArrayList<>();
        // Six zombies at x 10.5, 15.5, … 35.5 are the candidates to be pulled.
        for (int i = 0; i < 6; i++) far.add(spawn(level, EntityTypes.ZOMBIE, 10.5 + 5 * i, 64, 0.5));
        // One zombie stands on the floor near the TNT and one is far out at 60.5; both are
        // expected to stay where they are.
        Zombie near = spawn(level, EntityTypes.ZOMBIE, 2.5, 64, 0.5);
        Zombie beyond = spawn(level, EntityTypes.ZOMBIE, 60.5, 64, 0.5);
        // Nothing moves in the first nine ticks; on the tenth a wave pulls two to four of the six.
        tick(level, 9);
        assertTrue(far.stream().allMatch(z -> z.getX() > 10));
        tick(level, 1);
        List<Zombie> moved = far.stream().filter(z -> z.getX() < 10).toList();
        assertTrue(moved.size() >= 2 && moved.size() <= 4, "moved " + moved.size());
        for (Zombie zombie : moved) {
            assertTrue(Math.abs(zombie.getX() - 0.5) <= 3.0 && Math.abs(zombie.getZ() - 0.5) <= 3.0);
            assertEquals(64.0, zombie.getY()); // on the stone floor
        }
        assertEquals(new Vec3(2.5, 64, 0.5), near.position());
        assertEquals(new Vec3(60.5, 64, 0.5), beyond.position());
    }

    @Test
    void enderLandingSearchSkipsFloodedGroundAndEnds() {
        ServerLevel level = newLevel();
        // Dry floor at 60, and a stone layer at 70 covered by water at 71.
        floor(level, 60);
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlockAndUpdate(new BlockPos(x, 70, z), Blocks.STONE.defaultBlockState());
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlockAndUpdate(new BlockPos(x, 71, z), Blocks.WATER.defaultBlockState());
        // Under water is no landing: the search goes on down to the dry floor below.
        BlockPos landing = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> EnderTntPrimedEntity.findSurfacePos(level, RandomSource.create(), new Vec3(0.5, 64, 0.5)));
        assertEquals(61, landing.getY());
        // With water over the lower floor too, no dry landing is left in the square, so the search
        // returns null.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlockAndUpdate(new BlockPos(x, 61, z), Blocks.WATER.defaultBlockState());
        assertNull(assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> EnderTntPrimedEntity.findSurfacePos(level, RandomSource.create(), new Vec3(0.5, 64, 0.5))));
    }

    // ---- J129 boat-fish TNT ----

    @Test
    void boatFishTntHomesOnTheNearestBoatAndBlowsUpNextToIt() {
        RecordingLevel level = new RecordingLevel(server());
        ServerPlayer player = join(level, 0.5, 64, 3.5);
        level.setBlockAndUpdate(POS, ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.get().defaultBlockState());
        assertTrue(level.getBlockState(POS).onCaughtFire(level, POS, null, player, ItemStack.EMPTY));
        level.removeBlock(POS, false);
        BoatFishTntEntity tnt = only(level, BoatFishTntEntity.class);
        assertSame(ZenraLixFansIdeaEntities.BOAT_FISH_TNT.get(), tnt.getType());
        assertEquals(BoatFishTntEntity.DEFAULT_FUSE_TIME, tnt.getFuse());
        assertSame(player, tnt.getOwner());
        // A boat 20 blocks east and a fish 30 blocks south: the boat is both nearer and preferred.
        AbstractBoat boat = spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 20.5, 64, 0.5);
        spawn(level, FISH, 0.5, 64, 30.5);
        tick(level, 1);
        // After one tick the TNT moves at 0.5 a tick straight toward the boat, along +x, with
        // gravity turned off.
        assertEquals(new Vec3(0.5, 0, 0), tnt.getDeltaMovement());
        assertTrue(tnt.isNoGravity());
        assertTrue(level.blasts.isEmpty());
        // The boat is put 2.5 blocks away; on the next tick the TNT must explode once, at radius
        // 4, and be removed.
        boat.setPos(tnt.getX() + 2.5, tnt.getY(), tnt.getZ());
        tick(level, 1);
        assertTrue(tnt.isRemoved());
        assertEquals(1, level.blasts.size());
        assertEquals(4.0F, level.blasts.getFirst().radius());
    }

    @Test
    void boatFishTargetsBoatsBeforeFishAndSeenBeforeHidden() {
        ServerLevel level = newLevel();
        Entity source = spawn(level, EntityTypes.ZOMBIE, 0.5, 64, 0.5);
        // With only a zombie around there is no target, so there is no direction.
        assertNull(BoatFishTntEntity.findLockedDirection(level, source));
        AbstractFish fish = spawn(level, FISH, 0.5, 64, 10.5);
        // The fish ten blocks south gives the unit direction toward it, (0, 0, 1).
        assertEquals(new Vec3(0, 0, 1), BoatFishTntEntity.findLockedDirection(level, source));
        spawn(level, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 0.5, 64, -40.5);
        // Once a boat appears 40 blocks north, the direction points at the boat.
        assertEquals(-1.0, BoatFishTntEntity.findLockedDirection(level, source).z, 1.0E-9); // a boat, though farther
        // A wall hides the boat: the fish in view wins; hidden from both, the boat wins again.
        level.setBlockAndUpdate(new BlockPos(0, 64, -5), Blocks.STONE.defaultBlockState());
        assertEquals(1.0, BoatFishTntEntity.findLockedDirection(level, source).z, 1.0E-9);
        level.setBlockAndUpdate(new BlockPos(0, 64, 5), Blocks.STONE.defaultBlockState());
        assertEquals(-1.0, BoatFishTntEntity.findLockedDirection(level, source).z, 1.0E-9);
        // The fish 10 blocks away is no detonation target, but 2.5 blocks away it is.
        assertFalse(BoatFishTntEntity.hasDetonationTarget(level, source));
        fish.setPos(0.5, 64, 3.0);
        assertTrue(BoatFishTntEntity.hasDetonationTarget(level, source));
    }

    // ---- J130 sulfur cube with a special TNT ----

    @Test
    void specialTntsGiveASulfurCubeTheirFuseAndBehaviour() {
        ISulfurCubeTntBehavior crying = behaviour(new ItemStack(ZenraLixFansIdeaItems.CRYING_TNT.get()));
        ISulfurCubeTntBehavior ender = behaviour(new ItemStack(ZenraLixFansIdeaItems.ENDER_TNT.get()));
        ISulfurCubeTntBehavior boatFish = behaviour(new ItemStack(ZenraLixFansIdeaItems.BOAT_FISH_TNT.get()));
        // The crying and ender fuses are 200 each and the boat-fish fuse is 400. Command TNT gives
        // a sulfur cube no special behaviour.
        assertEquals(List.of(200, 200, 400), List.of(crying.getSulfurCubeFuseTime(), ender.getSulfurCubeFuseTime(), boatFish.getSulfurCubeFuseTime()));
        assertFalse(((BlockItem) ZenraLixFansIdeaItems.COMMAND_TNT.get()).getBlock() instanceof ISulfurCubeTntBehavior);

        // Crying: on every 15th fuse tick, with nobody watching, the cube jumps two blocks behind a player.
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setYRot(180.0F);
        // Fuse 31 is not a multiple of 15, so the cube stays put; fuse 30 is, and the cube lands
        // two blocks behind the north-facing player, at z 2.5.
        SulfurCube cube = cube(level, 31, 0.5, 64, 8.5);
        crying.onSulfurCubeTickFuse(cube, level);
        assertEquals(new Vec3(0.5, 64, 8.5), cube.position());
        cube = cube(level, 30, 0.5, 64, 8.5);
        crying.onSulfurCubeTickFuse(cube, level);
        assertAt(new Vec3(0.5, 64, 2.5), cube);
        // Facing south, the player watches the cube, so even on a jump tick it stays.
        player.setYRot(0.0F);
        cube.setPos(0.5, 64, 8.5);
        crying.onSulfurCubeTickFuse(cube, level);
        assertEquals(new Vec3(0.5, 64, 8.5), cube.position());
        assertFalse(crying.shouldSulfurCubeDetonate(cube, level));

        // Ender: a teleport wave on every 10th fuse tick.
        Zombie zombie = spawn(level, EntityTypes.ZOMBIE, 0.5, 64, 30.5);
        // Fuse 25 is not a multiple of 10, so the zombie stays. Fuse 20 pulls it within √18 blocks
        // of the cube at z 60.5, that is, within 3 on both x and z.
        ender.onSulfurCubeTickFuse(cube(level, 25, 0.5, 64, 60.5), level);
        assertEquals(new Vec3(0.5, 64, 30.5), zombie.position());
        ender.onSulfurCubeTickFuse(cube(level, 20, 0.5, 64, 60.5), level);
        assertTrue(zombie.distanceToSqr(0.5, 64, 60.5) < 3 * 3 * 2);
        assertFalse(ender.shouldSulfurCubeDetonate(cube, level));

        // Boat-fish: steered at the nearest boat, set off within three blocks of it.
        ServerLevel water = newLevel();
        SulfurCube steered = cube(water, 100, 0.5, 64, 0.5);
        boatFish.onSulfurCubeTickFuse(steered, water);
        // With no boat in the level the cube is not steered.
        assertEquals(Vec3.ZERO, steered.getDeltaMovement());
        AbstractBoat boat = spawn(water, ZenraLixFansIdeaEntities.TURNED_BOAT.get(), 0.5, 64, 20.5);
        boatFish.onSulfurCubeTickFuse(steered, water);
        // With a boat 20 blocks south the cube moves 0.5 a tick along +z without gravity, but does
        // not go off until the boat is moved two blocks away.
        assertEquals(new Vec3(0, 0, 0.5), steered.getDeltaMovement());
        assertTrue(steered.isNoGravity());
        assertFalse(boatFish.shouldSulfurCubeDetonate(steered, water));
        boat.setPos(0.5, 64, 2.5);
        assertTrue(boatFish.shouldSulfurCubeDetonate(steered, water));
    }
}
