/*
 * Drives the tumble and sleep-roll handlers through the event bus and the server's tick loop, then
 * checks health, the last damage source, inventory, thrown projectiles and the sync payloads
 * recorded by JobSupport.sent(). Tumble tests put PARONYCHIA boots on the player with booted and
 * post a damage event with hurt. They then tick 8 times to reach the tumble's damage and 2 more to
 * reach its throw. Roll tests post a wake-up event and read position and health after 61 ticks.
 * Tests that change the fall-drop or sleep-roll rule read the old value first and send it back in
 * a finally block, so later tests see the earlier setting.
 */
package com.zenralix.fansidea.handler;

import static com.zenralix.fansidea.animation.JobSupport.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.animation.animastate.RollAnimationState;
import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.command.custom.FallDropRuleCommand;
import com.zenralix.fansidea.command.custom.SleepRollRuleCommand;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.custom.CustomModelProjectileEntity;
import com.zenralix.fansidea.network.roll.RollSyncPayload;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** J35 (Paronychia boots trip the player: tumble, typed damage, thrown items) and J36 (a careless sleeper rolls on waking). */
class TumbleRollJobsTest extends ModTest {
    /**
     * Spawns a player at (0.5, 64, 0.5) wearing iron boots with level 1 of PARONYCHIA, which is
     * what the tumble tests need in order to see a trip.
     */
    private ServerPlayer booted(ServerLevel level) {
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setItemSlot(EquipmentSlot.FEET, JobSupport.enchanted(server(), Items.IRON_BOOTS, ZenraLixFansIdeaEnchantments.PARONYCHIA, 1));
        return player;
    }

    /**
     * Posts the post-damage event directly, with both amounts set to 1, so the handler reacts to
     * the damage type without the player going through the normal hurt path. Any later health loss
     * therefore comes only from the tumble.
     */
    private static void hurt(ServerPlayer player, ResourceKey<DamageType> key) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(player, player.damageSources().source(key), 1, 1));
    }

    @Test
    void j35DamageWithParonychiaBootsTripsTheWearerWhoTakes2AndThrowsItems() {
        ServerLevel level = newLevel();
        ServerPlayer player = booted(level);
        // Slot 5 holds 20 bread, so a throw capped at 16 should leave 20 - 16 = 4 after the shoot
        // event.
        player.getInventory().setItem(5, new ItemStack(Items.BREAD, 20));
        hurt(player, ZenraLixFansIdeaDamageTypes.LEGO);
        TumbleAnimationState state = player.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        assertTrue(state.isActive());
        // The start payload has the active flag set; the matching payload with the flag cleared is
        // checked once the tumble ends.
        assertTrue(sent().contains(new TumbleSyncPayload(player.getId(), true, 0, false, false)));
        float health = player.getHealth();
        // Eight ticks at 20 ticks a second give the 0.4 s of the existing note.
        tick(8); // the damage event sits at 0.4 s
        assertEquals(health - 2, player.getHealth());
        assertTrue(player.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.LEGO_TUMBLE));
        tick(2); // the shoot event at 0.5 s throws up to the drop count (16) of the items held
        assertEquals(4, player.getInventory().getItem(5).getCount());
        // Counts the projectiles within 8 blocks of the player; each thrown item is its own
        // projectile, giving 16.
        assertEquals(16, level.getEntitiesOfClass(CustomModelProjectileEntity.class, new AABB(player.blockPosition()).inflate(8)).size());
        // The tumble is inactive after 30 ticks in all.
        tick(20);
        assertFalse(state.isActive());
        assertEquals(health - 2, player.getHealth()); // one hit per tumble
        assertTrue(sent().contains(new TumbleSyncPayload(player.getId(), false, 0, false, false)));
    }

    /**
     * Each row pairs the damage type that trips the player with the tumble damage type expected 8
     * ticks later. The vanilla player attack maps to paronychia.
     */
    @ParameterizedTest
    @CsvSource({"glue_trap, glue_trap_tumble", "lego, lego_tumble", "player_attack, paronychia"})
    void theTumbleDamageTypeFollowsWhatTrippedThePlayer(String cause, String tumbleType) {
        ServerPlayer player = booted(newLevel());
        // Only player_attack uses a vanilla key; every other cause becomes a key in the
        // tanglanfansidea namespace, taken from the CSV name.
        ResourceKey<DamageType> key = cause.equals("player_attack") ? DamageTypes.PLAYER_ATTACK
                : ResourceKey.create(Registries.DAMAGE_TYPE, net.minecraft.resources.Identifier.fromNamespaceAndPath("tanglanfansidea", cause));
        hurt(player, key);
        tick(8);
        // Compares the whole identifier of the last damage type, so cause "lego" must give
        // "tanglanfansidea:lego_tumble".
        assertEquals("tanglanfansidea:" + tumbleType, player.getLastDamageSource().typeHolder().unwrapKey().orElseThrow().identifier().toString());
    }

    @Test
    void walkingOnIceTripsSoonButStandingOrPlainBootsNever() {
        // Binds BlockTags.ICE to the ice block, so that a tag check on the block under the players
        // sees the placed ice.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.ICE, BuiltInRegistries.BLOCK.get(BuiltInRegistries.BLOCK.getResourceKey(Blocks.ICE).orElseThrow()).orElseThrow());
        ServerLevel level = newLevel();
        // The ice sits at y 63, directly under all three players, who stand at y 64.
        level.setBlock(new BlockPos(0, 63, 0), Blocks.ICE.defaultBlockState(), 3);
        // standing wears PARONYCHIA boots but does not move, plain moves in unenchanted boots, and
        // walking moves in PARONYCHIA boots; only walking has both conditions.
        ServerPlayer standing = booted(level), plain = join(level, 0.5, 64, 0.5), walking = booted(level);
        for (ServerPlayer p : new ServerPlayer[] {standing, plain, walking}) p.setOnGround(true);
        plain.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        plain.setDeltaMovement(0.2, 0, 0);
        walking.setDeltaMovement(0.2, 0, 0);
        TumbleAnimationState walkingState = walking.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION);
        // The loop stops as soon as the trip starts. At 10% a tick, the chance of no trip in 200
        // ticks is 0.9^200, about 7e-10.
        for (int i = 0; i < 200 && !walkingState.isActive(); i++) tick(1); // 10% a tick on ice
        assertTrue(walkingState.isActive());
        tick(8);
        // A trip with no damage cause behind it deals PARONYCHIA damage.
        assertTrue(walking.getLastDamageSource().is(ZenraLixFansIdeaDamageTypes.PARONYCHIA));
        assertFalse(standing.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION).isActive());
        assertFalse(plain.getData(ZenraLixFansIdeaData.TUMBLE_ANIMATION).isActive());
    }

    @Test
    void theDropRuleCapsTheThrowAtTheItemsHeldAndCanTurnItOff() {
        ServerLevel level = newLevel();
        ServerPlayer player = booted(level);
        // Two apples and one stick make 3 items, below the 16 cap, so the throw should empty both
        // slots. Slot 9 lies past the hotbar slots 0-8, so the throw also takes from the main
        // inventory.
        player.getInventory().setItem(0, new ItemStack(Items.APPLE, 2));
        player.getInventory().setItem(9, new ItemStack(Items.STICK, 1));
        hurt(player, DamageTypes.GENERIC);
        // Ten ticks reach the shoot event at 0.5 s.
        tick(10);
        assertTrue(player.getInventory().getItem(0).isEmpty() && player.getInventory().getItem(9).isEmpty());
        assertEquals(3, level.getEntitiesOfClass(CustomModelProjectileEntity.class, new AABB(player.blockPosition()).inflate(8)).size());

        // A fresh level keeps the first player's projectiles out of the second check.
        ServerPlayer other = booted(newLevel());
        other.getInventory().setItem(0, new ItemStack(Items.APPLE, 2));
        boolean drop = FallDropRuleCommand.isDropItemsEnabled();
        server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea fall drop_items false");
        try {
            hurt(other, DamageTypes.GENERIC);
            tick(10);
        } finally {
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea fall drop_items " + drop);
        }
        // With drop_items off the tumble still runs, but both apples stay in slot 0.
        assertEquals(2, other.getInventory().getItem(0).getCount());
    }

    @Test
    void j36WakingRollsTheSleeperAlongTheLookFor3SecondsWith2DamageEachSecond() {
        // This player wears no boots; the roll on waking does not depend on PARONYCHIA.
        ServerPlayer player = join(newLevel(), 0.5, 64, 0.5);
        // A yaw of -90 faces +X, so the roll moves the player along X only and Z must stay at 0.5.
        player.setYRot(-90); // looking to +X
        float health = player.getHealth();
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
        RollAnimationState state = player.getData(ZenraLixFansIdeaData.ROLL_ANIMATION);
        assertTrue(state.isActive());
        assertTrue(sent().contains(new RollSyncPayload(player.getId(), true, 0)));
        tick(61); // the tasks start on the tick after they are added
        // There are 60 moving ticks at 0.2 blocks each, so 0.5 + 12 = 12.5.
        assertEquals(0.5 + 60 * 0.2, player.getX(), 1e-6);
        assertEquals(0.5, player.getZ(), 1e-6);
        // Three hits of 2 take 6 health.
        assertEquals(health - 6, player.getHealth()); // at 0, 20 and 40
        assertTrue(player.getLastDamageSource().is(DamageTypes.MAGIC));
        // Twenty more ticks bring the total to 81, past the 80-tick roll pose.
        tick(20);
        assertFalse(state.isActive()); // the roll pose ends after 80 ticks
        assertTrue(sent().contains(new RollSyncPayload(player.getId(), false, 0)));
    }

    @Test
    void wakingDoesNothingWhenTheRuleIsOffOrTheChanceIsZero() {
        ServerPlayer player = join(newLevel(), 0.5, 64, 0.5);
        // The rule and chance are saved before any command so the finally block can put both back.
        boolean enabled = SleepRollRuleCommand.isSleepRollEnabled();
        float chance = SleepRollRuleCommand.getSleepRollChance();
        try {
            // The first wake-up comes with the rule off, and the second with the rule on but the
            // chance at 0. Neither may start a roll.
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea careless sleep_roll false");
            NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea careless sleep_roll true");
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea careless sleep_roll_chance 0");
            NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
        } finally {
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea careless sleep_roll " + enabled);
            server().getCommands().performPrefixedCommand(server().createCommandSourceStack(), "tanglanfansidea careless sleep_roll_chance " + chance);
        }
        assertFalse(player.getData(ZenraLixFansIdeaData.ROLL_ANIMATION).isActive());
        // Three ticks give a queued roll time to move the player; X must still be exactly 0.5.
        tick(3);
        assertEquals(0.5, player.getX());
    }
}
