/*
 * Checks basin items. A basin put on a zombie's head wears down under posted damage events and
 * bursts when spent. A flying basin either lands on a bare head or hits a head already wearing
 * one, and when it hits the ground it hurts mobs nearby. Damage is fed in by posting
 * LivingDamageEvent.Post directly, which runs the mod's handlers without lowering the wearer's
 * health. The projectile tests call onHitEntity and onHitBlock by hand.
 */
package com.zenralix.fansidea.entity.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

/** J54 (a basin worn on a mob's head wears out and bursts) and the flying basin's hits (J53). */
class BasinWearJobsTest extends ModTest {
    private static Zombie zombieAt(ServerLevel level, double x, double y, double z) {
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j54BasinPutOnAMobsHeadWearsByRoundedUpDamageAndBurstsWhenSpent() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 3);
        Zombie wearer = zombieAt(level, 0, 64, 0);
        Zombie bystander = zombieAt(level, 1.5, 64, 0);
        ItemStack basin = new ItemStack(IRON_BASIN.get());

        // The held stack is emptied onto the head. worn keeps a reference to the head stack, so
        // later wear can be read from that same object.
        assertEquals(SUCCESS, basin.getItem().interactLivingEntity(basin, player, wearer, MAIN_HAND));
        ItemStack worn = wearer.getItemBySlot(EquipmentSlot.HEAD);
        assertSame(IRON_BASIN.get(), worn.getItem());
        assertTrue(basin.isEmpty());

        // A hit of 3.2 wears the basin by 4, rounded up. The next hit of 0.4 adds 1, giving 5.
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(wearer, level.damageSources().magic(), 3.2F, 3.2F));
        assertEquals(4, worn.getDamageValue());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(wearer, level.damageSources().magic(), 0.4F, 0.4F));
        assertEquals(5, worn.getDamageValue(), "every hit costs at least 1");

        // With one point of durability left, the next hit of 1 spends the basin and it bursts.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(wearer, level.damageSources().magic(), 1.0F, 1.0F));
        assertTrue(wearer.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        // The bystander stands 1.5 blocks from the wearer. The wearer's health stays 20 because
        // the posted events never applied damage, so the burst skipped it.
        assertEquals(18.0F, bystander.getHealth(), 1.0E-4, "the burst deals 2 to those around");
        assertEquals(20.0F, wearer.getHealth(), 1.0E-4, "but not to the wearer");
    }

    @Test
    void flyingBasinLandsOnAnEmptyHeadAndHalvesItsBlowOnAWornOne() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 5);
        Zombie zombie = zombieAt(level, 0, 64, 0);
        BasinProjectileEntity first = BasinProjectileEntity.create(level, new Vec3(0, 66, 0),
                new ItemStack(IRON_BASIN.get()), player);
        level.addFreshEntity(first);

        // On a bare head the basin is worn, deals its full iron damage, and the projectile is
        // removed.
        first.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        assertSame(IRON_BASIN.get(), zombie.getItemBySlot(EquipmentSlot.HEAD).getItem());
        assertEquals(20.0F - BasinProjectileEntity.IRON_DAMAGE, zombie.getHealth(), 1.0E-4);
        assertTrue(first.isRemoved());

        BasinProjectileEntity second = BasinProjectileEntity.create(level, new Vec3(0, 66, 0),
                new ItemStack(DIAMOND_BASIN.get()), player);
        level.addFreshEntity(second);
        second.onHitEntity(new EntityHitResult(zombie, zombie.position()));
        // 20 − 7 from the first hit − 11 × 0.5 from the diamond basin = 7.5. The head is already
        // taken, so the diamond basin drops as an item.
        assertEquals(20.0F - 7.0F - 11.0F * 0.5F, zombie.getHealth(), 1.0E-4);
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(0, 60, 0, 1, 70, 1).inflate(2),
                e -> e.getItem().is(DIAMOND_BASIN.get())).size(), "the second basin drops");
    }

    @Test
    void flyingBasinHittingTheGroundHurtsLessWithDistance() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 20);
        Zombie near = zombieAt(level, 1.5, 64, 0);
        // This zombie is about 4.10 blocks from the impact, beyond the 3-block reach of the ground
        // hit.
        Zombie beyond = zombieAt(level, 2.9, 64, 2.9);
        BasinProjectileEntity basin = BasinProjectileEntity.create(level, new Vec3(0, 64, 0),
                new ItemStack(GOLDEN_BASIN.get()), player);
        level.addFreshEntity(basin);

        // The hit is on the top of (0, 63, 0). The zombie 1.5 blocks away takes half of
        // GOLDEN_DAMAGE.
        basin.onHitBlock(new BlockHitResult(new Vec3(0, 64, 0), Direction.UP, new BlockPos(0, 63, 0), false));

        assertEquals(20.0F - BasinProjectileEntity.GOLDEN_DAMAGE * 0.5F, near.getHealth(), 1.0E-4);
        assertEquals(20.0F, beyond.getHealth(), "outside the 3-block radius");
        assertTrue(basin.isRemoved());
    }
}
