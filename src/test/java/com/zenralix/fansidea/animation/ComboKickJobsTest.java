/*
 * Drives the Combo Kick from key press to kill on a running server. The client key yields a start
 * payload; the server handler arms the state kept in the player's attachment data and syncs it,
 * and server ticks then move the player and deal the strikes. kicker and zombie put the player at
 * the origin facing +Z and the targets on the same line, so z alone decides whether a target is
 * ahead. The tests read the sent payloads and the trigger matches to see what the server
 * announced.
 */
package com.zenralix.fansidea.animation;

import static com.zenralix.fansidea.animation.IronKaoJobsTest.enchanted;
import static com.zenralix.fansidea.animation.JobSupport.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.ComboKickEnchantTrigger;
import com.zenralix.fansidea.advancement.custom.ComboKickKillTrigger;
import com.zenralix.fansidea.animation.animastate.ComboKickAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.handler.combokick.ComboKickKeyHandler;
import com.zenralix.fansidea.network.combokick.ComboKickStartPayload;
import com.zenralix.fansidea.network.combokick.ComboKickSyncPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J31: the Combo Kick key: dash at targets ahead, 3·level per strike, kills refund charges and feed the streak trigger. */
class ComboKickJobsTest extends ModTest {
    /**
     * Adds a zombie at x 0.5 and the given z with the chosen health, so the number of strikes
     * needed follows from health divided by strike damage.
     */
    private static Zombie zombie(ServerLevel level, double z, float health) {
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(0.5, 64, z);
        zombie.setHealth(health);
        level.addFreshEntity(zombie);
        return zombie;
    }

    private ServerPlayer kicker(ServerLevel level, int enchantLevel) {
        ServerPlayer player = join(level, 0.5, 64, 0.5); // yaw 0 looks to +Z
        // The boots carry the enchantment at the given level, which the strike damage scales with.
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.IRON_BOOTS, ZenraLixFansIdeaEnchantments.COMBOKICK, enchantLevel));
        return player;
    }

    @Test
    void j31PressDashesToTheTargetAheadStrikesFor3PerLevelAndEndsWhenNoTargetIsLeft() {
        ServerLevel level = newLevel();
        ServerPlayer player = kicker(level, 2);
        Zombie target = zombie(level, 6.5, 12);
        // The key press runs on a client and returns the payloads it would send; only a single
        // empty start payload is expected.
        List<CustomPacketPayload> fromClient = JobSupport.pressKey(server(), ComboKickKeyHandler.COMBO_KICK_KEY);
        assertEquals(List.of(new ComboKickStartPayload()), fromClient);
        NetworkRegistry.handleOnServer(fromClient.get(0), player);
        ComboKickAnimationState state = player.getData(ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);
        assertTrue(state.isActive());
        // All fields of the first sync must match exactly: active, with level 2 in the second
        // field.
        assertTrue(sent().contains(new ComboKickSyncPayload(player.getId(), true, 2, 3, 0, 0, 0, 0)));
        ComboKickEnchantTrigger enchantTrigger = (ComboKickEnchantTrigger) ZenraLixFansIdeaTriggers.COMBO_KICK_ENCHANT.get();
        // Starting a kick satisfies the enchant trigger once for this player.
        assertEquals(1, enchantTrigger.matched(player).size());

        List<Double> zs = new ArrayList<>();
        // Ticks until the first strike lowers the zombie from 12, at most 10 ticks, recording z
        // after each tick.
        for (int i = 0; i < 10 && target.getHealth() == 12; i++) {
            tick(1);
            zs.add(player.getZ());
        }
        // From z 0.5, one step of at most 0.7 ends by 1.2, so the 1.3 bound leaves margin while
        // still requiring forward movement.
        assertTrue(zs.get(0) > 0.5 && zs.get(0) < 1.3, "flies at most 0.7 a tick: " + zs); // dashes towards the target
        // 12 minus 3·2 leaves 6 after one strike, so the next strike brings it to 0.
        assertEquals(6.0f, target.getHealth()); // 3 * level 2
        // Three more ticks are enough for the second strike to land.
        tick(3);
        assertTrue(target.isDeadOrDying());
        assertFalse(state.isActive()); // no living target left
        assertTrue(sent().stream().anyMatch(p -> p instanceof ComboKickSyncPayload s && s.playerId() == player.getId() && !s.isActive()));
    }

    @Test
    void killsRefundChargesAndTenInAStreakFireTheKillTrigger() {
        ServerLevel level = newLevel();
        ServerPlayer player = kicker(level, 1);
        List<Zombie> pack = new ArrayList<>();
        // Ten zombies with 1 health, 0.01 apart near z 3.5; each level-1 strike of 3 kills one,
        // and each kill refunds a charge for the next.
        for (int i = 0; i < 10; i++) pack.add(zombie(level, 3.5 + i * 0.01, 1));
        // Skips the key and hands the start payload straight to the server handler.
        NetworkRegistry.handleOnServer(new ComboKickStartPayload(), player);
        ComboKickKillTrigger killTrigger = (ComboKickKillTrigger) ZenraLixFansIdeaTriggers.COMBO_KICK_KILL.get();
        assertTrue(killTrigger.matched(player).isEmpty());
        tick(3);
        assertTrue(pack.stream().allMatch(Zombie::isDeadOrDying));
        // After ten kills the trigger matches once, with a required streak of 10.
        assertEquals(List.of(10), killTrigger.matched(player).stream().map(ComboKickKillTrigger.TriggerInstance::required).toList());
    }

    @Test
    void pressDoesNotStartWithoutATargetAheadOrWithHeadbuttOrIronKaoGear() {
        ServerLevel level = newLevel();
        ServerPlayer player = kicker(level, 1);
        // With a target only behind the player, pressing must not start the kick.
        zombie(level, -4.5, 20); // behind the player
        NetworkRegistry.handleOnServer(new ComboKickStartPayload(), player);
        // The state fetched here stays the player's attachment, so it shows the result of each
        // later press.
        ComboKickAnimationState state = player.getData(ZenraLixFansIdeaData.COMBO_KICK_ANIMATION);
        assertFalse(state.isActive());
        zombie(level, 5.5, 20);
        // A headbutt helmet stops the start even with a target ahead at z 5.5.
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.IRON_HELMET, ZenraLixFansIdeaEnchantments.HEADBUTT, 1));
        NetworkRegistry.handleOnServer(new ComboKickStartPayload(), player);
        assertFalse(state.isActive());
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // An elytra enchanted with iron_kao in the chest slot stops the start the same way.
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, ZenraLixFansIdeaEnchantments.IRON_KAO, 1));
        NetworkRegistry.handleOnServer(new ComboKickStartPayload(), player);
        assertFalse(state.isActive());
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // With both slots empty the same press starts, showing that the earlier refusals came from
        // the gear.
        NetworkRegistry.handleOnServer(new ComboKickStartPayload(), player);
        assertTrue(state.isActive());
    }
}
