/*
 * Checks that a crossbow held in one hand takes a lit alcohol burner from the other hand as its
 * ammo, and that the burner projectile sets fire around where it lands. Each test builds its own
 * level and player, then posts LivingGetProjectileEvent on the NeoForge bus so the mod's handlers
 * choose the ammo. The projectile is not left to fly: the tests call onHitBlock and tick on it
 * directly and then inspect the blocks. The second test covers the cases that must not change
 * anything: an unlit burner, a bow, and an unlit projectile landing.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;
import com.zenralix.fansidea.item.render.LitAlcoholBurnerCrossbowProperty;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

import org.junit.jupiter.api.Test;

/** J84: a crossbow loads a lit alcohol burner from the other hand; the burner projectile spreads rings of fire. */
class AlcoholBurnerProjectileJobsTest extends ModTest {
    /**
     * Returns a new lit burner stack on each call, so no two hands or tests share one stack
     * object.
     */
    private static ItemStack litBurner() {
        ItemStack stack = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        AlcoholBurnerItem.setLit(stack, true);
        return stack;
    }

    @Test
    void j84CrossbowTakesLitBurnerFromOtherHandAndItSpreadsRingsOfFire() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 6.5);
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        ItemStack arrows = new ItemStack(Items.ARROW, 8);
        player.setItemInHand(InteractionHand.MAIN_HAND, crossbow);
        player.setItemInHand(InteractionHand.OFF_HAND, litBurner());
        // The event starts with the arrows as its projectile, and a handler may replace them. The
        // next assertion uses assertSame, so the replacement must be the very stack in the off
        // hand, not a copy.
        LivingGetProjectileEvent event = NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(player, crossbow, arrows));
        ItemStack ammo = event.getProjectileItemStack();
        assertSame(player.getOffhandItem(), ammo);
        // hasLoadedLitBurner finds the lit burner even when arrows are loaded beside it. With
        // arrows alone it reports false.
        assertTrue(AlcoholBurnerRules.hasLoadedLitBurner(new ChargedProjectiles(List.of(arrows, ammo))));
        assertFalse(AlcoholBurnerRules.hasLoadedLitBurner(new ChargedProjectiles(List.of(arrows))));
        // The crossbow model shows a loaded lit burner.
        ItemStack loaded = crossbow.copy();
        // One burner is loaded, as a crossbow loads a single round. The property reads
        // CHARGED_PROJECTILES, which the bare crossbow on the following line lacks.
        loaded.set(DataComponents.CHARGED_PROJECTILES, new ChargedProjectiles(List.of(ammo.copyWithCount(1))));
        assertTrue(new LitAlcoholBurnerCrossbowProperty().get(loaded, null, player, 0, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
        assertFalse(new LitAlcoholBurnerCrossbowProperty().get(crossbow, null, player, 0, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));

        // What the crossbow then fires (CrossbowItemMixin): a burner projectile carrying one lit burner.
        AlcoholBurnerProjectileEntity projectile = new AlcoholBurnerProjectileEntity(level, player, ammo.copyWithCount(1));
        level.addFreshEntity(projectile);
        // A floor at y 64 and a ceiling at y 66 around the impact, so each column burns at y 65.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
                level.setBlockAndUpdate(new BlockPos(x, 66, z), Blocks.STONE.defaultBlockState());
            }
        }
        // The hit is on the top face of the stone at (0, 64, 0), so the fire belongs at y 65,
        // between the floor and the ceiling.
        projectile.onHitBlock(new BlockHitResult(new Vec3(0.5, 65.0, 0.5), Direction.UP, new BlockPos(0, 64, 0), false));
        // After two ticks only the centre burns and (1, 65, 0) is still air, so the fire spreads
        // outward over later ticks rather than all at once.
        projectile.tick();
        projectile.tick();
        assertTrue(level.getBlockState(new BlockPos(0, 65, 0)).is(Blocks.FIRE));
        assertTrue(level.getBlockState(new BlockPos(1, 65, 0)).isAir());
        // Six more ticks, eight in all, bring the spread to its end, and the projectile then
        // removes itself.
        for (int i = 0; i < 6; i++) projectile.tick();
        assertTrue(projectile.isRemoved());
        // Counting integer columns with x² + z² ≤ 9 gives the 29: seven where x is 0, five for
        // each x of ±1 and ±2, and one for each x of ±3.
        int fires = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (level.getBlockState(new BlockPos(x, 65, z)).is(Blocks.FIRE)) fires++;
            }
        }
        // Every column within 3 blocks of the impact burns (29 of them); the corners at 4.24 do not.
        assertEquals(29, fires);
        // (3, 3) lies outside the disc at about 4.24 blocks from the impact.
        assertTrue(level.getBlockState(new BlockPos(3, 65, 3)).isAir());
    }

    @Test
    void j84UnlitBurnerIsNotSwappedInAndLandsAsAnItem() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 6.5);
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        ItemStack arrows = new ItemStack(Items.ARROW, 8);
        ItemStack unlit = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        // The crossbow is now in the off hand and an unlit burner in the main hand. The event must
        // hand back the original arrows.
        player.setItemInHand(InteractionHand.OFF_HAND, crossbow);
        player.setItemInHand(InteractionHand.MAIN_HAND, unlit);
        assertSame(arrows, NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(player, crossbow, arrows)).getProjectileItemStack());
        // A lit one in the main hand is taken when the crossbow is in the off hand; a bow never takes it.
        player.setItemInHand(InteractionHand.MAIN_HAND, litBurner());
        // Once the main-hand burner is lit, it is taken even though the crossbow sits in the off
        // hand.
        assertSame(player.getMainHandItem(), NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(player, crossbow, arrows)).getProjectileItemStack());
        ItemStack bow = new ItemStack(Items.BOW);
        player.setItemInHand(InteractionHand.OFF_HAND, bow);
        // The same lit burner stays in the main hand, yet with a bow the arrows come back
        // unchanged.
        assertSame(arrows, NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(player, bow, arrows)).getProjectileItemStack());

        // A projectile carrying an unlit burner is removed on its first block hit, with no ticks
        // needed. It leaves exactly one burner item and no fire.
        AlcoholBurnerProjectileEntity projectile = new AlcoholBurnerProjectileEntity(level, player, unlit);
        level.addFreshEntity(projectile);
        projectile.onHitBlock(new BlockHitResult(new Vec3(0.5, 65.0, 0.5), Direction.UP, new BlockPos(0, 64, 0), false));
        assertTrue(projectile.isRemoved());
        // The player stands at z 6.5 and the impact is at z 0.5, so a box around the player grown
        // by 10 blocks covers the drop.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(10));
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().getItem().is(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get()));
        assertNotEquals(Blocks.FIRE, level.getBlockState(new BlockPos(0, 65, 0)).getBlock());
    }
}
