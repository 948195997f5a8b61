/*
 * Drives fuse and basin blocks by calling their useItemOn and useWithoutItem directly through the
 * use helper, which picks the method by the block found at the position. The fuse tests hang
 * firecrackers, light the fuse with flint and steel or a fire charge, then tick the world and
 * check zombie health, blocks turned to air and advancement trigger matches. The placement test
 * asks FuseBlock for a shape and checks how neighbouring fuses reshape after setBlock. The basin
 * test runs food, flip, arming and launch in that order against one block entity, so each step
 * depends on the state the last one left.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.BasinActionTrigger;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;
import com.zenralix.fansidea.block.entity.FuseBlockEntity;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.entity.custom.BasinProjectileEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** J52 (fuse network) and J53 (basin: food, flip, arm, flying basin). */
class FuseAndBasinJobsTest extends ModTest {
    /**
     * Fixed origin at y 64; neighbouring fuses, TNT and the basin are placed relative to it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Default state of the fuse registered for that dye colour, with only SHAPE overridden.
     */
    private static BlockState fuse(DyeColor color, FuseShape shape) {
        return ZenraLixFansIdeaBlocks.FUSES.get(color).get().defaultBlockState().setValue(FuseBlock.SHAPE, shape);
    }

    /**
     * The stack goes into the main hand first so the held item matches the stack passed on. A fuse
     * gets FuseBlock.useItemOn; any other block is cast to BasinBlock, so calling this on a third
     * kind of block throws ClassCastException.
     */
    private static InteractionResult use(ServerLevel level, BlockPos pos, ServerPlayer player, ItemStack stack) {
        player.setItemInHand(MAIN_HAND, stack);
        BlockState state = level.getBlockState(pos);
        return ((net.minecraft.world.level.block.Block) state.getBlock()) instanceof FuseBlock fuse
                ? fuse.useItemOn(stack, state, level, pos, player, MAIN_HAND, hit(pos))
                : ((BasinBlock) state.getBlock()).useItemOn(stack, state, level, pos, player, MAIN_HAND, hit(pos));
    }

    private static BlockHitResult hit(BlockPos pos) {
        // Hit at the block centre with face UP; every use and flip in this file uses it.
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /**
     * The zombie is added to the level, not just built, so explosions and the basin launch can
     * find it.
     */
    private static Zombie zombieAt(ServerLevel level, double x, double y, double z) {
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j52HungFirecrackersBurnInTurnThenTheNextFuseAndTntGo() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 70, 5);
        // Flag 3 makes setBlock send a block update and notify clients. Two straight east-west
        // white fuses and TNT at x 2 form one line running east.
        level.setBlock(POS, fuse(DyeColor.WHITE, FuseShape.STRAIGHT_EAST_WEST), 3);
        level.setBlock(POS.relative(Direction.EAST), fuse(DyeColor.WHITE, FuseShape.STRAIGHT_EAST_WEST), 3);
        level.setBlock(POS.offset(2, 0, 0), Blocks.TNT.defaultBlockState(), 3);
        ItemStack crackers = new ItemStack(FIRECRACKER.get(), 5);
        // Each use hangs one firecracker: the stack goes from 5 to 3 and the fuse holds 2.
        assertEquals(SUCCESS, use(level, POS, player, crackers));
        assertEquals(SUCCESS, use(level, POS, player, crackers));
        FuseBlockEntity be = (FuseBlockEntity) level.getBlockEntity(POS);
        assertEquals(2, be.getFirecrackerCount());
        assertEquals(3, crackers.getCount());
        assertFalse(ZenraLixFansIdeaTriggers.HANG_FIRECRACKER.get().matched(player).isEmpty());
        // Offsets of hanging slots 0 and 1 within the block; the zombie is put exactly on slot 0,
        // with its y offset added to 64.
        double[] first = FuseBlockEntity.firecrackerOffset(FuseShape.STRAIGHT_EAST_WEST, 0);
        double[] second = FuseBlockEntity.firecrackerOffset(FuseShape.STRAIGHT_EAST_WEST, 1);
        Zombie zombie = zombieAt(level, first[0], 64 + first[1], first[2]);

        use(level, POS, player, new ItemStack(Items.FLINT_AND_STEEL));
        assertTrue(be.isIgnited());
        // The east neighbour is the next fuse, so burning starts from the west end.
        assertEquals(Direction.WEST, be.getBurnFrom(), "the burn starts at the end away from the next fuse");
        assertTrue(level.getBlockState(POS).getValue(FuseBlock.IGNITED));
        tick(1);
        // After one tick slot 0 bursts at zero distance, taking the zombie from 20 to 16.
        assertEquals(16.0F, zombie.getHealth(), 1.0E-4, "slot 0 goes first, right at the zombie");
        tick(1);
        // Slot 1 bursts one tick later at horizontal distance dx from the zombie, dealing 4 × (1 −
        // dx/2), so damage falls to zero at two blocks. For example, a dx of 0.5 would deal 3,
        // leaving 13.
        assertEquals(16.0F - 4.0F * (1.0F - (float) (second[0] - first[0]) / 2.0F), zombie.getHealth(), 1.0E-4);
        // Two more ticks burn both fuses away and carry the fire into the TNT.
        tick(2);
        assertTrue(level.getBlockState(POS).isAir());
        assertTrue(level.getBlockState(POS.relative(Direction.EAST)).isAir());
        assertTrue(level.getBlockState(POS.offset(2, 0, 0)).isAir(), "the TNT past the last fuse is set off");
    }

    @Test
    void j52LightingARedFuseBlowsEveryHungFirecrackerOfTheRedSectionAtOnce() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 70, 5);
        level.setBlock(POS, fuse(DyeColor.RED, FuseShape.STRAIGHT_EAST_WEST), 3);
        level.setBlock(POS.relative(Direction.EAST), fuse(DyeColor.RED, FuseShape.STRAIGHT_EAST_WEST), 3);
        ItemStack crackers = new ItemStack(FIRECRACKER.get(), 3);
        // One firecracker on the west fuse and two on the east one, three in all.
        use(level, POS, player, crackers);
        use(level, POS.relative(Direction.EAST), player, crackers);
        use(level, POS.relative(Direction.EAST), player, crackers);
        // The zombie stands at x 1, on the border between the two red fuses.
        Zombie zombie = zombieAt(level, 1, 64.5, 0.5);

        use(level, POS, player, new ItemStack(Items.FLINT_AND_STEEL));

        // With no tick run, both fuses already hold zero firecrackers and the zombie is hurt, so a
        // red fuse sets off its whole connected section at once.
        assertEquals(0, ((FuseBlockEntity) level.getBlockEntity(POS)).getFirecrackerCount());
        assertEquals(0, ((FuseBlockEntity) level.getBlockEntity(POS.relative(Direction.EAST))).getFirecrackerCount());
        assertTrue(zombie.getHealth() < 20.0F, "hurt before any tick");
        assertTrue(ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get().matched(player).stream()
                .anyMatch(i -> i.action() == FirecrackerActionTrigger.Action.IGNITE_RED_FUSE));
    }

    /** Corners take no firecrackers; shears take them down, but not from a lit fuse. */
    @Test
    void fuseHangingRulesForCornersShearsAndLitFuses() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 70, 5);
        level.setBlock(POS, fuse(DyeColor.GRAY, FuseShape.CORNER_NORTH_EAST), 3);
        ItemStack crackers = new ItemStack(FIRECRACKER.get(), 3);
        // A corner fuse refuses with PASS and the stack keeps all 3.
        assertEquals(PASS, use(level, POS, player, crackers));
        assertEquals(3, crackers.getCount());

        // A vertical straight fuse three blocks up, apart from the corner.
        BlockPos straight = POS.above(3);
        level.setBlock(straight, fuse(DyeColor.GRAY, FuseShape.STRAIGHT_UP_DOWN), 3);
        use(level, straight, player, crackers);
        // Shears take the hanging firecracker off and drop it as one item entity next to the fuse.
        assertEquals(SUCCESS, use(level, straight, player, new ItemStack(Items.SHEARS)));
        assertEquals(0, ((FuseBlockEntity) level.getBlockEntity(straight)).getFirecrackerCount());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(straight).inflate(1)).size());

        // Hang another, then light the fuse with a fire charge.
        use(level, straight, player, crackers);
        use(level, straight, player, new ItemStack(Items.FIRE_CHARGE));
        // Once lit, both shears and further hanging return PASS, so the count stays 1.
        assertEquals(PASS, use(level, straight, player, new ItemStack(Items.SHEARS)));
        assertEquals(PASS, use(level, straight, player, crackers));
        assertEquals(1, ((FuseBlockEntity) level.getBlockEntity(straight)).getFirecrackerCount());
    }

    @Test
    void fusePlacementJoinsTheClickedFuseOrExtendsAFullyConnectedOne() {
        ServerLevel level = newLevel();
        level.setBlock(POS, fuse(DyeColor.WHITE, FuseShape.STRAIGHT_EAST_WEST), 3);
        // a new fuse north of it (clicked on its north face) turns it into a corner towards the newcomer
        assertEquals(FuseShape.STRAIGHT_NORTH_SOUTH, FuseBlock.getShapeForPlacement(level, POS.relative(Direction.NORTH), Direction.SOUTH));
        level.setBlock(POS.relative(Direction.NORTH), fuse(DyeColor.WHITE, FuseShape.STRAIGHT_NORTH_SOUTH), 3);
        assertEquals(FuseShape.CORNER_NORTH_EAST, level.getBlockState(POS).getValue(FuseBlock.SHAPE));

        // a fuse joined on both arms keeps its links when a new fuse points at it
        BlockPos chain = POS.offset(0, 0, 5);
        // Three east-west fuses in a row, so the middle one is joined on both arms.
        for (BlockPos link : List.of(chain.relative(Direction.WEST), chain, chain.relative(Direction.EAST))) level.setBlock(link, fuse(DyeColor.WHITE, FuseShape.STRAIGHT_EAST_WEST), 3);
        level.setBlock(chain.relative(Direction.NORTH), fuse(DyeColor.WHITE, FuseShape.STRAIGHT_NORTH_SOUTH), 3);
        // The middle fuse keeps its east-west links even with a new fuse touching it from the
        // north.
        assertEquals(FuseShape.STRAIGHT_EAST_WEST, level.getBlockState(chain).getValue(FuseBlock.SHAPE));
    }

    private static boolean basinMatched(ServerPlayer player, BasinActionTrigger.Action action) {
        // True when any basin trigger instance recorded for the player carries that action.
        return ZenraLixFansIdeaTriggers.BASIN_ACTION.get().matched(player).stream().anyMatch(i -> i.action() == action);
    }

    @Test
    void j53BasinTakesFoodSpillsItWhenFlippedAndFliesAtAMobWhenArmed() {
        ServerLevel level = newLevel();
        tick(1);
        // Joins at z 30, away from the basin line.
        ServerPlayer player = join(level, 0, 70, 30);
        level.setBlock(POS, ZenraLixFansIdeaBlocks.IRON_BASIN.get().defaultBlockState(), 3);
        BasinBlockEntity be = (BasinBlockEntity) level.getBlockEntity(POS);
        ItemStack bread = new ItemStack(Items.BREAD, 2);
        // Only one bread goes in: the stack drops from 2 to 1 and the food sits in slot 0.
        assertEquals(SUCCESS, use(level, POS, player, bread));
        assertEquals(1, bread.getCount());
        assertSame(Items.BREAD, be.getFood(0).getItem());
        assertTrue(basinMatched(player, BasinActionTrigger.Action.ADD_FOOD));

        BasinBlock basin = ZenraLixFansIdeaBlocks.IRON_BASIN.get();
        // An empty-hand use flips the basin. The food is spilled as one item entity and the
        // FLIP_WITH_FOOD action is recorded.
        basin.useWithoutItem(level.getBlockState(POS), level, POS, player, hit(POS));
        assertTrue(level.getBlockState(POS).getValue(BasinBlock.UPSIDE_DOWN));
        assertFalse(be.hasFood());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).size());
        assertTrue(basinMatched(player, BasinActionTrigger.Action.FLIP_WITH_FOOD));
        assertEquals(PASS, use(level, POS, player, new ItemStack(Items.BREAD)), "no food into an upside-down basin");

        // The zombie is placed over the basin and flagged as on ground; the launch check below
        // expects it thrown upward.
        Zombie onTop = zombieAt(level, 0.5, 64.4375, 0.5);
        onTop.setOnGround(true);
        join(level, 10.5, 64, 0.5); // a player is aimed at before the closer zombie
        // A burning firecracker with explosion level 2, set to go off three game ticks from now.
        ItemStack lit = new ItemStack(BURNING_FIRECRACKER.get());
        lit.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_EXPLOSION_LEVEL.get(), 2);
        lit.set(ZenraLixFansIdeaDataComponents.FIRECRACKER_DETONATION_TIME.get(), level.getGameTime() + 3);
        // Arming takes the whole firecracker from the hand, and the ARM_BASIN trigger fires.
        assertEquals(SUCCESS, use(level, POS, player, lit));
        assertTrue(be.isArmed());
        assertTrue(lit.isEmpty());
        assertFalse(ZenraLixFansIdeaTriggers.ARM_BASIN.get().matched(player).isEmpty());

        // Two ticks in, the basin is still there; on the third, detonation time is reached and the
        // block becomes air.
        tick(2);
        assertFalse(level.getBlockState(POS).isAir());
        tick(1);
        assertTrue(level.getBlockState(POS).isAir());
        // The launch speed is 1.5 per explosion level: 1.5 × 2 = 3.0 straight up.
        assertEquals(3.0, onTop.getDeltaMovement().y, 1.0E-9, "launched at 1.5 per level");
        List<BasinProjectileEntity> flying = level.getEntitiesOfClass(BasinProjectileEntity.class, new AABB(POS).inflate(2));
        assertEquals(1, flying.size());
        // The flying entity shows the iron basin item.
        assertSame(IRON_BASIN.get(), flying.getFirst().getRenderItemStack().getItem());
        // It heads towards +x, where the second player stands at x 10.5, rather than at the zombie
        // on top.
        assertTrue(flying.getFirst().getDeltaMovement().x > 0, "shot towards the other player");
    }
}
