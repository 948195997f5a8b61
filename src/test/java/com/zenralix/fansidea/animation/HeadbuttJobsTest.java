/*
 * Drives the headbutt on the server by handing start payloads straight to the network handler. It
 * then advances the world with tick and reads target health and motion, the sync packets
 * PacketDistributor recorded, and the advancement trigger. butter equips an iron helmet enchanted
 * at a chosen level, so every strike deals that helmet's 2 armor times the level. mob places
 * targets at the same height as the player's feet. A press only starts when a living target stands
 * in the catch cone, and presses made while active become strikes.
 */
package com.zenralix.fansidea.animation;

import static com.zenralix.fansidea.animation.IronKaoJobsTest.enchanted;
import static com.zenralix.fansidea.animation.JobSupport.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.HeadbuttActionTrigger;
import com.zenralix.fansidea.animation.animastate.HeadbuttAnimationState;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.handler.HeadbuttKeyHandler;
import com.zenralix.fansidea.network.headbutt.HeadbuttStartPayload;
import com.zenralix.fansidea.network.headbutt.HeadbuttSyncPayload;

import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J32: the Headbutt key: pin the targets in the cone ahead, one strike per press up to 3·level, damage helmet armor × level. */
class HeadbuttJobsTest extends ModTest {
    /**
     * Spawns with the TRIGGERED reason at y 64, the player's own height, so a target's only offset
     * from the player is along x and z.
     */
    private static <T extends Mob> T mob(EntityType<T> type, ServerLevel level, double x, double z) {
        T mob = type.create(level, net.minecraft.world.entity.EntitySpawnReason.TRIGGERED);
        mob.setPos(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    private ServerPlayer butter(ServerLevel level, int enchantLevel) {
        ServerPlayer player = join(level, 0.5, 64, 0.5); // yaw 0 looks to +Z
        ItemStack helmet = enchanted(Items.IRON_HELMET, ZenraLixFansIdeaEnchantments.HEADBUTT, enchantLevel);
        // Pins the helmet's head-slot armor to 2 before it is worn, because every expected health
        // value below rests on it: level 1 takes 2 per strike and level 2 takes 4.
        assertEquals(2.0, helmet.getAttributeModifiers().compute(Attributes.ARMOR, 0, EquipmentSlot.HEAD));
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        return player;
    }

    private static void press(ServerPlayer player, int times) {
        // Bypasses the client key handler, so each iteration is one press as the server sees it,
        // with no tick in between.
        for (int i = 0; i < times; i++) NetworkRegistry.handleOnServer(new HeadbuttStartPayload(), player);
    }

    @Test
    void j32PressesPinTheTargetAndStrikeItUpTo3TimesThenLaunchIt() {
        ServerLevel level = newLevel();
        ServerPlayer player = butter(level, 1);
        LivingEntity target = mob(EntityTypes.ZOMBIE, level, 0.5, 2.5);
        // Runs the client side once, which also proves the key handler sends exactly one start
        // payload and nothing else.
        List<CustomPacketPayload> fromClient = JobSupport.pressKey(server(), HeadbuttKeyHandler.HEADBUTT_KEY);
        assertEquals(List.of(new HeadbuttStartPayload()), fromClient);
        NetworkRegistry.handleOnServer(fromClient.get(0), player);
        HeadbuttAnimationState state = player.getData(ZenraLixFansIdeaData.HEADBUTT_ANIMATION);
        assertTrue(sent().contains(new HeadbuttSyncPayload(player.getId(), true, 0, 0, 0)));
        // The pinned target's feet sit half its height below the eye line, so its middle is level
        // with the eyes, 1.25 blocks further along +Z.
        Vec3 anchor = player.getEyePosition().add(0, -target.getBbHeight() * 0.5, 1.25); // 1.25 ahead of the eyes
        assertEquals(anchor, target.position());
        tick(3); // wind-up, then waiting for a press
        // Full health after three ticks shows that nothing lands on its own; a strike needs a
        // press after the wind-up.
        assertEquals(20.0f, target.getHealth());
        press(player, 4); // strike now, two queued, the fourth is over the 3 strikes of level 1
        tick(2);
        // One strike after two ticks: 20 - 2 × 1 = 18. The two queued strikes have not landed yet.
        assertEquals(18.0f, target.getHealth()); // helmet armor 2 × level 1
        assertTrue(target.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.HEADBUTT));
        assertEquals(1, ZenraLixFansIdeaTriggers.HEADBUTT_ACTION.get().matched(player).size()); // HIT
        tick(10);
        // Within ten ticks the two queued strikes land: 18 - 2 - 2 = 14, three strikes in all for
        // level 1.
        assertEquals(14.0f, target.getHealth());
        assertEquals(0, new Vec3(0, 0.2, 0.4).distanceTo(target.getDeltaMovement()), 1e-9); // the last strike launches: power 2
        // No damage over five more ticks shows the fourth press was dropped rather than queued.
        tick(5);
        assertEquals(14.0f, target.getHealth());
        assertFalse(state.isActive());
    }

    @Test
    void killingACreeperFiresItsActionAndLosingTheHelmetOrTheTargetsEndsTheHeadbutt() {
        ServerLevel level = newLevel();
        ServerPlayer player = butter(level, 2);
        LivingEntity creeper = mob(EntityTypes.CREEPER, level, 0.5, 2.5);
        // Health 4 equals one level-2 strike (2 armor × 2), so the first strike kills.
        creeper.setHealth(4);
        press(player, 1);
        tick(3);
        // The first press started and pinned the creeper; this one, after the three-tick wind-up,
        // is the strike.
        press(player, 1);
        tick(2);
        assertTrue(creeper.isDeadOrDying()); // 2 × 2
        assertTrue(ZenraLixFansIdeaTriggers.HEADBUTT_ACTION.get().matched(player).stream()
                .anyMatch(c -> c.action() == HeadbuttActionTrigger.Action.KILL_CREEPER));
        tick(5); // every target lost: recovery, then the end
        HeadbuttAnimationState state = player.getData(ZenraLixFansIdeaData.HEADBUTT_ANIMATION);
        assertFalse(state.isActive());

        LivingEntity zombie = mob(EntityTypes.ZOMBIE, level, 0.5, 2.5);
        press(player, 1);
        assertTrue(state.isActive());
        // Taking the helmet off mid-headbutt ends it on the very next tick, before any strike,
        // leaving the zombie at full health.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        tick(1);
        assertFalse(state.isActive());
        assertTrue(sent().contains(new HeadbuttSyncPayload(player.getId(), false, 0, 0, 0)));
        assertEquals(20.0f, zombie.getHealth());
    }

    @Test
    void onlyLivingTargetsWithin3BlocksAnd45DegreesOfTheLookAreCaught() {
        ServerLevel level = newLevel();
        ServerPlayer player = butter(level, 1);
        mob(EntityTypes.ZOMBIE, level, 0.5, 4.5); // 4 blocks ahead
        mob(EntityTypes.ZOMBIE, level, 2.2, 1.9); // 2.3 blocks away but about 52 degrees aside
        // With neither zombie caught, the press is refused, and the empty sent list shows that no
        // sync goes out either.
        press(player, 1);
        assertFalse(player.getData(ZenraLixFansIdeaData.HEADBUTT_ANIMATION).isActive());
        assertTrue(sent().isEmpty());
    }

}
