/*
 * Tests the stapler item and its staple projectile: loading from loose staples and a staple box,
 * binding books, charged shots with their speed and cooldown, the miraculous strength enchantment,
 * what ender and nether staples do on hit, and a staple keeping its data through a reload. stapler
 * builds a stack with given contents, and fire drives the use, release and stop-using sequence of
 * a held shot, then returns the one projectile it spawned. The asserts show staples leave from the
 * front of the contents list, whether fired or spent on binding.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.data.component.StaplerContents;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.data.component.StaplerContents.StapleType;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.item.custom.StaplerItem;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.Test;

/** J55: the stapler loads from staples and boxes, binds books, and fires its staples. */
class StaplerJobsTest extends ModTest {
    /**
     * List order is the order staples are spent: the first entry goes first.
     */
    private static ItemStack stapler(StapleType... staples) {
        ItemStack stack = new ItemStack(STAPLER.get());
        StaplerItem.setContents(stack, new StaplerContents(List.of(staples)));
        return stack;
    }

    /**
     * use must answer CONSUME and start using; releaseUsing gets 72000 - heldTicks remaining, so
     * heldTicks is the charge time, e.g. 20 gives 71980. The projectile is discarded at once, so
     * it takes no part in later ticks; the returned reference still holds its fields for checks.
     */
    private static StapleProjectileEntity fire(ServerLevel level, ServerPlayer player, ItemStack stapler, int heldTicks) {
        player.setItemInHand(MAIN_HAND, stapler);
        assertEquals(CONSUME, stapler.getItem().use(level, player, MAIN_HAND));
        assertTrue(player.isUsingItem());
        assertTrue(stapler.getItem().releaseUsing(stapler, level, player, 72000 - heldTicks));
        player.stopUsingItem();
        List<StapleProjectileEntity> shot = level.getEntitiesOfClass(StapleProjectileEntity.class, new AABB(player.blockPosition()).inflate(3));
        assertEquals(1, shot.size());
        shot.getFirst().discard();
        return shot.getFirst();
    }

    @Test
    void j55StaplerLoadsFromStaplesAndBoxesAndBindsABook() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack box = new ItemStack(STAPLE_BOX.get());
        player.setItemInHand(MAIN_HAND, box);
        player.setItemInHand(OFF_HAND, new ItemStack(ENDER_STAPLE.get(), 2));
        // Each box use takes one staple from the off hand, so two uses move both ender staples in.
        box.getItem().use(level, player, MAIN_HAND);
        box.getItem().use(level, player, MAIN_HAND);
        assertTrue(player.getOffhandItem().isEmpty());
        assertEquals(2, box.get(ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get()).count());

        ItemStack stapler = new ItemStack(STAPLER.get());
        player.setItemInHand(OFF_HAND, stapler);
        // With the stapler in the off hand, using the box moves one staple into it.
        assertEquals(SUCCESS, box.getItem().use(level, player, MAIN_HAND));
        player.setItemInHand(MAIN_HAND, stapler);
        player.setItemInHand(OFF_HAND, new ItemStack(NORMAL_STAPLE.get()));
        stapler.getItem().use(level, player, MAIN_HAND);
        player.setItemInHand(OFF_HAND, box);
        // Loading a loose normal staple, then one from the box, gives ENDER, NORMAL, ENDER and
        // empties the box.
        stapler.getItem().use(level, player, MAIN_HAND);
        assertEquals(List.of(StapleType.ENDER, StapleType.NORMAL, StapleType.ENDER), StaplerItem.getContents(stapler).staples());
        assertTrue(box.get(ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get()).isEmpty());

        player.setItemInHand(OFF_HAND, new ItemStack(Items.BOOK, 16));
        // Binding spends the first staple, ENDER, and leaves a single bound book in the off hand.
        assertEquals(SUCCESS, stapler.getItem().use(level, player, MAIN_HAND));
        assertSame(BOUND_BOOK.get(), player.getOffhandItem().getItem());
        assertEquals(1, player.getOffhandItem().getCount());
        assertEquals(List.of(StapleType.NORMAL, StapleType.ENDER), StaplerItem.getContents(stapler).staples());
    }

    @Test
    void j55ChargedStaplerFiresTheFirstStapleFasterAndCoolsDown() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack stapler = stapler(StapleType.NETHER, StapleType.NORMAL);

        StapleProjectileEntity staple = fire(level, player, stapler, 20);

        assertEquals(StapleType.NETHER, staple.getStapleType());
        // A nether staple has base damage 3.0.
        assertEquals(3.0, staple.getBaseDamage());
        assertEquals(2.5, staple.getDeltaMovement().length(), 1.0E-6, "full charge: 1 + 1.5");
        assertEquals(List.of(StapleType.NORMAL), StaplerItem.getContents(stapler).staples());
        assertTrue(player.getCooldowns().isOnCooldown(stapler));
        // The cooldown lasts exactly 10 ticks: still active after 9, gone after 10.
        for (int i = 0; i < 9; i++) player.getCooldowns().tick();
        assertTrue(player.getCooldowns().isOnCooldown(stapler));
        player.getCooldowns().tick();
        assertFalse(player.getCooldowns().isOnCooldown(stapler), "10 ticks without the enchantment");

        // Held 10 ticks, the bonus is 0.75, half of the full 1.5.
        assertEquals(1.75, fire(level, player, stapler, 10).getDeltaMovement().length(), 1.0E-6, "half charge");
        // The cooldown is set to zero first, so the FAIL that follows comes from the empty
        // stapler.
        player.getCooldowns().addCooldown(stapler, 0);
        assertEquals(FAIL, stapler.getItem().use(level, player, MAIN_HAND), "empty");
    }

    @Test
    void miraculousStrengthSpeedsTheShotShortensTheCooldownAndPinsTheTarget() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack stapler = stapler(StapleType.NORMAL);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        // Level 1 of the enchantment is looked up in the level's enchantment registry.
        enchantments.set(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.MIRACULOUS_STRENGTH), 1);
        stapler.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());

        StapleProjectileEntity staple = fire(level, player, stapler, 20);

        // At full charge, level 1 raises speed from 2.5 to 3.0.
        assertEquals(3.0, staple.getDeltaMovement().length(), 1.0E-6);
        assertEquals(2.0 + 2.0, staple.getBaseDamage());
        // Cooldown becomes 7 ticks: still active after 6, gone after 7.
        for (int i = 0; i < 6; i++) player.getCooldowns().tick();
        assertTrue(player.getCooldowns().isOnCooldown(stapler));
        player.getCooldowns().tick();
        assertFalse(player.getCooldowns().isOnCooldown(stapler), "10 - 3 x 1 ticks");

        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        level.addFreshEntity(zombie);
        // The hit pins for 100 ticks at amplifier 0, knocks the zombie to speed 3.5, and deals 12,
        // which is ceil(speed 3 × base damage 4).
        staple.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertEquals(100, zombie.getEffect(ZenraLixFansIdeaEffects.PINNED_TO_WALL).getDuration());
        assertEquals(0, zombie.getEffect(ZenraLixFansIdeaEffects.PINNED_TO_WALL).getAmplifier());
        assertEquals(3.5, zombie.getDeltaMovement().length(), 1.0E-6, "knocked along the shot by 2 + 1.5 per level");
        assertEquals(20.0F - 12.0F, zombie.getHealth(), 1.0E-4, "ceil(3 x 4) arrow damage");
    }

    @Test
    void enderStapleTeleportsItsShooterAndNetherStapleSetsTheTargetOnFire() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(6.5, 64, 0.5);
        level.addFreshEntity(zombie);

        // Created directly with enchant level 0; an ender staple flies without gravity.
        StapleProjectileEntity ender = StapleProjectileEntity.create(level, player, StapleType.ENDER, 0);
        assertTrue(ender.isNoGravity());
        // The hit moves the shooter to the zombie's X of 6.5, deals no damage and removes the
        // staple.
        ender.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertEquals(6.5, player.getX(), 1.0E-6);
        assertEquals(20.0F, zombie.getHealth(), "an ender staple deals no damage");
        assertTrue(ender.isRemoved());

        StapleProjectileEntity nether = StapleProjectileEntity.create(level, player, StapleType.NETHER, 0);
        nether.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertTrue(zombie.isOnFire());
    }

    @Test
    void aStapleInFlightKeepsItsTypeAndEnchantLevelThroughAReload() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // The staple goes through JobSupport.reloaded, and its ENDER type and enchant level 2 must
        // both come back.
        StapleProjectileEntity loaded = (StapleProjectileEntity) JobSupport.reloaded(StapleProjectileEntity.create(level, player, StapleType.ENDER, 2));
        assertEquals(StapleType.ENDER, loaded.getStapleType());
        assertEquals(2, loaded.getEnchantLevel());
    }
}
