/*
 * Tests the phone's effects by calling the item's inventoryTick directly and posting attack and
 * item-use events on the NeoForge bus. It then reads the falling projectile, the player's health
 * and the effects. Random outcomes are pinned by seeding the player's random with a value from
 * seed, so each test lands on the branch it needs.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;

/** J68: carrying a mobile phone. */
class MobilePhoneJobsTest extends ModTest {
    /**
     * The box centres on the player at the origin and spans y 60 to 75. That is tall enough to
     * hold the projectile spawned 3.3 above eye height.
     */
    private static final AABB AROUND = new AABB(-5, 60, -5, 5, 75, 5);

    /** A seed whose first nextFloat lies in [from, to). */
    private static long seed(float from, float to) {
        // Seeds are tried from 0 upward, and the first one whose java.util.Random first float
        // falls in the range is returned. For a range where from is not below to, the loop never
        // ends.
        for (long seed = 0; ; seed++) {
            float f = new java.util.Random(seed).nextFloat();
            if (f >= from && f < to) return seed;
        }
    }

    @Test
    void j68LookingUpWithAPhoneDropsItOnYourFaceForThreeDamage() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // A pitch of -90 is looking straight up.
        player.setXRot(-90.0F);
        ItemStack phone = new ItemStack(MOBILE_PHONE.get());
        player.setItemInHand(MAIN_HAND, phone);
        // The test relies on a first float below 0.095 choosing the drop branch.
        player.getRandom().setSeed(seed(0.0F, 0.095F));

        phone.getItem().inventoryTick(phone, level, player, EquipmentSlot.MAINHAND);

        assertTrue(phone.isEmpty());
        List<CustomModelProjectileEntity> falling = level.getEntitiesOfClass(CustomModelProjectileEntity.class, AROUND);
        assertEquals(1, falling.size());
        CustomModelProjectileEntity dropped = falling.getFirst();
        assertSame(MOBILE_PHONE.get(), dropped.getRenderItemStack().getItem());
        // The phone spawns 0.5 + 2.8 = 3.3 above the player's eye and falls at 0.3 per tick.
        assertEquals(player.getEyeY() + 0.5 + 2.8, dropped.getY(), 1.0E-6);
        assertEquals(-0.3, dropped.getDeltaMovement().y, 1.0E-9);
        dropped.onHitEntity(new EntityHitResult(player, player.position()));
        // The hit takes 3 from the player's 20 health, leaving 17.
        assertEquals(17.0F, player.getHealth(), 1.0E-4);
    }

    @Test
    void phoneInTheOffHandDropsTheMainHandItemButOnlyWhenLookingUpSteeply() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack phone = new ItemStack(MOBILE_PHONE.get());
        player.setItemInHand(OFF_HAND, phone);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.APPLE, 3));
        // At -59° the same seed drops nothing. At -60° it does, so the player must look up at
        // least 60°.
        player.setXRot(-59.0F);
        player.getRandom().setSeed(seed(0.0F, 0.095F));
        phone.getItem().inventoryTick(phone, level, player, EquipmentSlot.OFFHAND);
        assertTrue(level.getEntitiesOfClass(CustomModelProjectileEntity.class, AROUND).isEmpty());

        player.setXRot(-60.0F);
        player.getRandom().setSeed(seed(0.0F, 0.095F));
        phone.getItem().inventoryTick(phone, level, player, EquipmentSlot.OFFHAND);
        // One apple leaves the main-hand stack, from 3 down to 2, and the phone in the off hand
        // stays.
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(1, phone.getCount());
        assertSame(Items.APPLE, level.getEntitiesOfClass(CustomModelProjectileEntity.class, AROUND).getFirst().getRenderItemStack().getItem());
    }

    @Test
    void j68CarryingAPhoneSometimesMakesYouHitYourself() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // Slot 20 is a plain inventory slot, not a hand, so merely carrying the phone is enough.
        player.getInventory().setItem(20, new ItemStack(MOBILE_PHONE.get()));
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        level.addFreshEntity(zombie);

        // A first float of 0.30 or above lets the attack through. Below 0.30 the attack is
        // canceled, the player loses 2 of 20 health to their own attack, and the zombie is
        // untouched.
        player.getRandom().setSeed(seed(0.30F, 1.0F));
        assertFalse(NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie)).isCanceled());
        player.getRandom().setSeed(seed(0.0F, 0.30F));
        assertTrue(NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, zombie)).isCanceled());
        assertEquals(18.0F, player.getHealth(), 1.0E-4, "hit with the player's own attack");
        assertEquals(20.0F, zombie.getHealth());
    }

    @Test
    void j68EatingWithAPhoneBitesTheTongueWhichThenBlocksFoodAndDrinkingOnTheMoveChokes() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        player.getInventory().setItem(20, new ItemStack(MOBILE_PHONE.get()));

        // Finishing bread bites the tongue: the effect is added and the player loses 2 health,
        // from 20 to 18.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.BREAD)));
        assertTrue(player.hasEffect(ZenraLixFansIdeaEffects.BITTEN_TONGUE));
        assertEquals(18.0F, player.getHealth(), 1.0E-4);

        // With the bitten tongue, starting to eat an apple is canceled and adds nausea, but
        // starting a splash potion is not blocked.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, new ItemStack(Items.APPLE))).isCanceled());
        assertTrue(player.hasEffect(MobEffects.NAUSEA));
        assertFalse(NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, new ItemStack(Items.SPLASH_POTION))).isCanceled());

        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.SPLASH_POTION)));
        assertFalse(player.hasEffect(ZenraLixFansIdeaEffects.CHOKING), "standing still");
        // Moving at 0.2 along x makes the same potion finish cause choking, which it did not while
        // standing still.
        player.setDeltaMovement(new Vec3(0.2, 0, 0));
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.SPLASH_POTION)));
        assertTrue(player.hasEffect(ZenraLixFansIdeaEffects.CHOKING));
    }
}
