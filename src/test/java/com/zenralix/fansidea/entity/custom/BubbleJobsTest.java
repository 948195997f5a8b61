/*
 * Tests the bubble items and the soap bubble entity. The bubble wand is held, then released, and
 * spends soap durability. The bubble gun fires bubbles while held until the soap runs out, and a
 * dispenser can also fire it without soap. The remaining tests place bubbles directly with
 * bubbleAt and tick the level to check capture, floating, stomping and block lifting. Every test
 * pops bubbles through popWithAnArrow, because only arrow-type damage bursts them.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J71 (bubble wand, bubble gun, dispensed bubble gun) and J72 (soap bubbles capture, pop and drop blocks). */
class BubbleJobsTest extends ModTest {
    /**
     * A box 40 blocks wide and from y 40 to 90, large enough to take in every bubble these tests
     * create near the origin.
     */
    private static final AABB AROUND = new AABB(-20, 40, -20, 20, 90, 20);

    private static ItemStack soap(DyeColor color) {
        // SOAP_LIQUIDS holds one soap item per dye colour. This returns a fresh, undamaged stack
        // of the chosen one.
        return new ItemStack(SOAP_LIQUIDS.get(color).get());
    }

    private static SoapBubbleEntity bubbleAt(ServerLevel level, Vec3 pos, float size) {
        // The bubble is made with no owner and no velocity, so it starts still at pos.
        SoapBubbleEntity bubble = SoapBubbleEntity.create(level, null, pos, Vec3.ZERO, size, 0xFFFFFF);
        level.addFreshEntity(bubble);
        return bubble;
    }

    private static void popWithAnArrow(ServerLevel level, SoapBubbleEntity bubble) {
        // The staple projectile is never added to the level. It only serves as the direct source
        // of arrow damage. The hit must return false even though it pops the bubble.
        StapleProjectileEntity arrow = new StapleProjectileEntity(ZenraLixFansIdeaEntities.STAPLE_PROJECTILE.get(), level);
        assertFalse(bubble.hurtServer(level, level.damageSources().arrow(arrow, null), 1.0F));
    }

    @Test
    void j71WandBlowsABubbleSizedByTheHoldInTheSoapsColourThenCoolsDown() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack wand = new ItemStack(BUBBLE_WAND.get());
        player.setItemInHand(MAIN_HAND, wand);
        // With no soap in either hand the wand refuses to start.
        assertEquals(FAIL, wand.getItem().use(level, player, MAIN_HAND), "no soap");
        ItemStack red = soap(DyeColor.RED);
        player.setItemInHand(OFF_HAND, red);

        assertEquals(CONSUME, wand.getItem().use(level, player, MAIN_HAND));
        // Releasing at 72000 - 10 remaining ticks means the wand was held for 10 ticks, which must
        // blow a bubble of size 8.5.
        assertTrue(wand.getItem().releaseUsing(wand, level, player, 72000 - 10));

        SoapBubbleEntity bubble = level.getEntitiesOfClass(SoapBubbleEntity.class, AROUND).getFirst();
        assertEquals(8.5F, bubble.getSize(), 1.0E-6);
        assertEquals(DyeColor.RED.getTextureDiffuseColor(), bubble.getColor());
        // The bubble is placed half its size plus 0.5 ahead of the eyes, which is 0.5 * 8.5 + 0.5
        // = 4.75 blocks along the look. Only z is compared.
        assertEquals(player.getEyePosition().add(player.getLookAngle().scale(0.5 * 8.5 + 0.5)).z, bubble.getZ(), 1.0E-6);
        // Each wand bubble costs one point of soap durability.
        assertEquals(1, red.getDamageValue());
        assertEquals(1, ZenraLixFansIdeaStats.getBubblesFired(player));
        assertEquals(FAIL, wand.getItem().use(level, player, MAIN_HAND), "cooling down");
    }

    @Test
    void j71GunFiresASmallBubbleEveryTickUntilTheSoapRunsOut() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack gun = new ItemStack(BUBBLE_GUN.get());
        player.setItemInHand(MAIN_HAND, gun);
        ItemStack blue = soap(DyeColor.BLUE);
        // Leaving two points of durability allows exactly two shots. The soap is in slot 7, not in
        // a hand.
        blue.setDamageValue(blue.getMaxDamage() - 2);
        player.getInventory().setItem(7, blue);

        assertEquals(CONSUME, gun.getItem().use(level, player, MAIN_HAND));
        tick(1);
        // After the tick and this direct use tick, two size-1 bubbles exist, and the shot that
        // empties the soap still takes the blue colour.
        gun.getItem().onUseTick(level, player, gun, 71999);
        List<SoapBubbleEntity> bubbles = level.getEntitiesOfClass(SoapBubbleEntity.class, AROUND);
        assertEquals(2, bubbles.size());
        bubbles.forEach(b -> assertEquals(1.0F, b.getSize()));
        bubbles.forEach(b -> assertEquals(DyeColor.BLUE.getTextureDiffuseColor(), b.getColor(), "also the shot that uses up the soap"));
        assertTrue(player.isUsingItem());

        tick(1);
        // With no durability left, this use tick fires nothing and stops the player using the
        // item. The fired-bubble stat stays at 2.
        gun.getItem().onUseTick(level, player, gun, 71998);
        assertFalse(player.isUsingItem(), "out of soap: the hold ends");
        assertEquals(2, ZenraLixFansIdeaStats.getBubblesFired(player));
    }

    @Test
    void j71DispensedBubbleGunShootsAlongTheFacingWithoutSoap() {
        ServerLevel level = newLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        // Flag 3 sends a block update and notifies clients. The dispenser faces east, along +x.
        level.setBlock(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
        ItemStack gun = new ItemStack(BUBBLE_GUN.get());

        ItemStack left = DispenserBlock.DISPENSER_REGISTRY.get(gun.getItem()).dispense(new BlockSource(level, pos, level.getBlockState(pos)), gun);

        // The dispense behaviour hands back the same stack, so the gun is not used up.
        assertSame(gun, left);
        SoapBubbleEntity bubble = level.getEntitiesOfClass(SoapBubbleEntity.class, AROUND).getFirst();
        // The bubble appears 1.1 blocks east of the block centre (0.5 + 1.1) and 0.1 above it
        // (64.5 + 0.1).
        assertEquals(new Vec3(0.5 + 1.1, 64.6, 0.5), bubble.position());
        assertEquals(0.9, bubble.getDeltaMovement().x, 1.0E-6);
        // lengthSqr minus x squared leaves y squared plus z squared. Asserting this is zero means
        // all of the 0.9 speed points east.
        assertEquals(0.0, bubble.getDeltaMovement().lengthSqr() - bubble.getDeltaMovement().x * bubble.getDeltaMovement().x, 1.0E-12);
    }

    @Test
    void j72BubbleSwallowsAMobGrowsToFitAndLetsItGoWhenPopped() {
        ServerLevel level = newLevel();
        SoapBubbleEntity bubble = bubbleAt(level, new Vec3(0, 64, 0), 1.0F);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        // The zombie starts 0.3 blocks from the bubble's centre, close enough to be swallowed on
        // the first tick.
        zombie.setPos(0.3, 64, 0);
        level.addFreshEntity(zombie);

        tick(1);

        assertSame(bubble, zombie.getVehicle());
        // The expected 2.55 equals the zombie's height of 1.95 plus its width of 0.6.
        assertEquals(1.95F + 0.6F, bubble.getSize(), 1.0E-6);
        double y = bubble.getY();
        tick(5);
        assertTrue(bubble.getY() > y, "a loaded bubble floats up");

        // Five points of generic damage must neither pop the bubble nor count as a hit.
        assertFalse(bubble.hurtServer(level, level.damageSources().generic(), 5.0F));
        assertFalse(bubble.isRemoved(), "only arrows and spears pop it");
        popWithAnArrow(level, bubble);
        assertTrue(bubble.isRemoved());
        // Popping must also dismount the captured zombie.
        assertFalse(zombie.isPassenger());
    }

    @Test
    void j72SteppingOnAnEmptyBubblePopsItAndBouncesYouUp() {
        ServerLevel level = newLevel();
        SoapBubbleEntity bubble = bubbleAt(level, new Vec3(0, 64, 0), 2.0F);
        ServerPlayer player = join(level, 0, 66, 0);
        // Moves the player to the exact spot with yaw and pitch zero, standing two blocks above
        // the bubble's centre.
        player.snapTo(0, 66, 0, 0, 0);

        tick(1);

        assertTrue(bubble.isRemoved());
        // The player's vertical speed must be exactly STEP_LAUNCH_SPEED, so the bounce replaces
        // any earlier motion instead of adding to it.
        assertEquals(SoapBubbleEntity.STEP_LAUNCH_SPEED, player.getDeltaMovement().y, 1.0E-9);
        assertFalse(ZenraLixFansIdeaTriggers.STOMP_BUBBLE.get().matched(player).isEmpty());
    }

    @Test
    void j72BubbleTouchingBlocksLiftsTheirCubeAndDropsItWhereItLandsWhenPopped() {
        ServerLevel level = newLevel();
        BlockPos stone = new BlockPos(0, 64, 0);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // A 3 by 3 dirt floor at y 56 lies under the stone, for the cube to land on.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 56, z), Blocks.DIRT.defaultBlockState(), 3);
        // A size-3 bubble centred just above the stone touches it. The lifted cube must be 3 wide,
        // matching the size.
        SoapBubbleEntity bubble = bubbleAt(level, new Vec3(0.5, 65.0, 0.5), 3.0F);

        tick(1);

        assertTrue(level.getBlockState(stone).isAir());
        assertNotNull(bubble.getStructureData());
        assertEquals(3, bubble.getStructureData().size().getX());
        SoapBubbleBlocksEntity blocks = (SoapBubbleBlocksEntity) bubble.getFirstPassenger();
        assertNotNull(blocks);
        tick(1); // carried along by the bubble

        popWithAnArrow(level, bubble);
        assertTrue(blocks.isReleasedStructure());
        tick(60);
        assertTrue(blocks.isRemoved());
        // The cube lands on the floor, whose top face is at y 57, and fills y 57 to 59, so the
        // stone from its centre row ends up at y 58.
        assertSame(Blocks.STONE, level.getBlockState(new BlockPos(0, 58, 0)).getBlock(), "the cube lands on the floor with the stone at its centre");
    }

    @Test
    void aCubeFallingFastLandsOnAThinFloorInsteadOfPassingThroughIt() {
        ServerLevel level = newLevel();
        level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        // The floor is a single block thick, 34 blocks below the stone, so the falling cube gains
        // speed before it reaches it.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 30, z), Blocks.DIRT.defaultBlockState(), 3);
        SoapBubbleEntity bubble = bubbleAt(level, new Vec3(0.5, 65.0, 0.5), 3.0F);
        tick(2);
        SoapBubbleBlocksEntity blocks = (SoapBubbleBlocksEntity) bubble.getFirstPassenger();
        popWithAnArrow(level, bubble);
        tick(100);
        assertTrue(blocks.isRemoved());
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) assertSame(Blocks.DIRT, level.getBlockState(new BlockPos(x, 30, z)).getBlock());
        // The dirt floor at y 30 must survive, and the stone must land in the cube's middle row: a
        // cube resting on y 31 puts it at y 32.
        assertSame(Blocks.STONE, level.getBlockState(new BlockPos(0, 32, 0)).getBlock());
    }
}
