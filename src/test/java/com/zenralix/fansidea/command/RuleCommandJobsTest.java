/*
 * Runs the operator subcommands under tanglanfansidea through the server's dispatcher, using a
 * command source whose output appends each feedback message to a list. run clears that list,
 * executes one command and returns a snapshot, so each test compares exact feedback lines and also
 * reads the rules' static getters. Each instance reads every rule's current value into final
 * fields before its test runs. After the test, restoreRules writes those values back through the
 * same commands, so one test's changes do not leak into later tests on the shared server.
 */
package com.zenralix.fansidea.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.command.custom.CushionRuleCommand;
import com.zenralix.fansidea.command.custom.FallDropRuleCommand;
import com.zenralix.fansidea.command.custom.IronKaoRuleCommand;
import com.zenralix.fansidea.command.custom.SleepRollRuleCommand;
import com.zenralix.fansidea.handler.AshDeathClientHandler;
import com.zenralix.fansidea.handler.UnoDamageHandler;
import com.zenralix.fansidea.network.ashdeath.AshDeathPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J17-J22: the operator commands under /tanglanfansidea, run through the server's dispatcher. */
class RuleCommandJobsTest extends ModTest {
    /**
     * Every feedback line starts with this prefix.
     */
    private static final String P = "[tanglanfansidea] ";
    /**
     * Filled by the source's output callback; run clears it before each command.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * These are read when the test instance is created, before the test body changes anything.
     */
    private final boolean dropItems = FallDropRuleCommand.isDropItemsEnabled();
    private final int dropCount = FallDropRuleCommand.getDropCount();
    private final boolean sleepRoll = SleepRollRuleCommand.isSleepRollEnabled();
    private final float sleepRollChance = SleepRollRuleCommand.getSleepRollChance();
    private final float ironKaoPower = IronKaoRuleCommand.getIronKaoPower();
    private final boolean unoRecord = UnoDamageHandler.isRecordingEnabled();
    private final boolean dizzy = CushionRuleCommand.isDizzyEnabled();

    @AfterEach
    void restoreRules() {
        // The restore runs with full permissions, since the tests show that a source without
        // permission changes nothing. Uno recording is reset through its setter instead of a
        // command.
        CommandSourceStack op = source(server().overworld(), PermissionSet.ALL_PERMISSIONS);
        run(op, "fall drop_items " + dropItems);
        run(op, "fall drop_count " + dropCount);
        run(op, "careless sleep_roll " + sleepRoll);
        run(op, "careless sleep_roll_chance " + sleepRollChance);
        run(op, "iron_kao " + ironKaoPower);
        run(op, "cushion dizzy " + dizzy);
        UnoDamageHandler.setRecordingEnabled(unoRecord);
    }

    @Test // J17
    void fallRuleShowsBothValuesAndSetsEachForOperatorsOnly() {
        CommandSourceStack op = source(server().overworld(), PermissionSet.ALL_PERMISSIONS);
        // A bare fall command lists both values, drop_items first, then drop_count.
        assertEquals(List.of(P + "fall.drop_items = " + dropItems, P + "fall.drop_count = " + dropCount), run(op, "fall"));
        assertEquals(List.of(P + "fall.drop_count = 0"), run(op, "fall drop_count 0"));
        assertEquals(List.of(P + "fall.drop_items = false"), run(op, "fall drop_items false"));
        assertFalse(FallDropRuleCommand.isDropItemsEnabled());
        // Below the argument's minimum of 0, and from a source without the gamemaster permission: nothing changes.
        assertNotEquals(List.of(P + "fall.drop_count = -1"), run(op, "fall drop_count -1"));
        // The source without permissions tries to set 7, yet the count stays at the 0 set earlier.
        run(source(server().overworld(), PermissionSet.NO_PERMISSIONS), "fall drop_count 7");
        assertEquals(0, FallDropRuleCommand.getDropCount());
    }

    @Test // J18
    void carelessRuleSetsSleepRollAndAChanceWithinZeroToOne() {
        CommandSourceStack op = source(server().overworld(), PermissionSet.ALL_PERMISSIONS);
        assertEquals(List.of(P + "careless.sleep_roll = false"), run(op, "careless sleep_roll false"));
        assertEquals(List.of(P + "careless.sleep_roll_chance = 0.25"), run(op, "careless sleep_roll_chance 0.25"));
        // 1.5 is outside 0 to 1, so the chance stays at 0.25, as the listing after it shows.
        run(op, "careless sleep_roll_chance 1.5");
        assertEquals(List.of(P + "careless.sleep_roll = false", P + "careless.sleep_roll_chance = 0.25"), run(op, "careless"));
        assertFalse(SleepRollRuleCommand.isSleepRollEnabled());
        assertEquals(0.25F, SleepRollRuleCommand.getSleepRollChance());
    }

    @Test // J19
    void ironKaoPowerIsShownAndSetAtPointOneOrMore() {
        CommandSourceStack op = source(server().overworld(), PermissionSet.ALL_PERMISSIONS);
        assertEquals(List.of(P + "iron_kao power = 2.5"), run(op, "iron_kao 2.5"));
        // 0.05 is below the 0.1 minimum, so the power stays at 2.5.
        run(op, "iron_kao 0.05");
        assertEquals(List.of(P + "iron_kao power = 2.5"), run(op, "iron_kao"));
        assertEquals(2.5F, IronKaoRuleCommand.getIronKaoPower());
    }

    @Test // J20: off stops the recording of hits, so a health reverse card has nothing to reflect
    void unoRecordSwitchesTheDamageRecording() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.TRIGGERED);
        level.addFreshEntity(zombie);
        CommandSourceStack op = source(level, PermissionSet.ALL_PERMISSIONS);

        assertEquals(List.of(P + "uno_record = off"), run(op, "uno_record off"));
        // A 4-point hit by the zombie is posted as it would be after damage; with recording off,
        // nothing is kept, so the reflection returns 0.
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(player, level.damageSources().mobAttack(zombie), 4.0F, 4.0F));
        assertEquals(0.0F, UnoDamageHandler.reflectDamage(player, null, false, level));

        assertEquals(List.of(P + "uno_record = on"), run(op, "uno_record on"));
        // get reports the current state without changing it.
        assertEquals(List.of(P + "uno_record = on"), run(op, "uno_record get"));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(player, level.damageSources().mobAttack(zombie), 4.0F, 4.0F));
        // With recording on, the same hit is kept, so the full 4 points are reflected, and the
        // attacking zombie loses 4 health.
        assertEquals(4.0F, UnoDamageHandler.reflectDamage(player, null, false, level));
        assertEquals(zombie.getMaxHealth() - 4.0F, zombie.getHealth());
    }

    @Test // J21
    void cushionDizzyIsShownAndSet() {
        CommandSourceStack op = source(server().overworld(), PermissionSet.ALL_PERMISSIONS);
        assertEquals(List.of(P + "cushion.dizzy = true"), run(op, "cushion dizzy true"));
        assertTrue(CushionRuleCommand.isDizzyEnabled());
        assertEquals(List.of(P + "cushion.dizzy = true"), run(op, "cushion dizzy"));
    }

    @Test // J22: a survivor is reported; a killing hit sends the ash payload, which starts the client effect
    void ashDeathKillsTheTargetAndStartsTheClientEffect() {
        ServerLevel level = newLevel();
        Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.TRIGGERED);
        zombie.setPos(3, 64, 4);
        level.addFreshEntity(zombie);
        ItemEntity item = EntityTypes.ITEM.create(level, EntitySpawnReason.TRIGGERED);
        level.addFreshEntity(item);
        CommandSourceStack op = source(level, PermissionSet.ALL_PERMISSIONS);

        // An item entity is not living, so the command answers with an error line instead of
        // dealing damage.
        assertTrue(run(op, "ash_death " + item.getUUID()).getFirst().contains("is not a living entity"));
        // With an amount of 5 the zombie survives: it loses 5 health and no payload is sent.
        assertEquals(List.of(P + zombie.getDisplayName().getString() + " survived; ash death was not started"),
                run(op, "ash_death " + zombie.getUUID() + " 5"));
        assertEquals(zombie.getMaxHealth() - 5.0F, zombie.getHealth());
        assertTrue(PacketDistributor.getSent().isEmpty());

        // Without an amount the hit kills. The payload carries the entity id, the dimension and
        // the position, so x is the 3 set above.
        assertEquals(List.of(P + "Started ash death for " + zombie.getDisplayName().getString()), run(op, "ash_death " + zombie.getUUID()));
        assertTrue(zombie.isDeadOrDying());
        AshDeathPayload payload = assertInstanceOf(AshDeathPayload.class, PacketDistributor.getSent().getFirst().payload());
        assertEquals(zombie.getId(), payload.entityId());
        assertEquals(level.dimension().identifier(), payload.dimension());
        assertEquals(3.0, payload.x());

        Minecraft minecraft = Minecraft.getInstance();
        // A fresh client level is swapped in so that the client handler has a level to work on;
        // the finally block puts the earlier level back for other tests.
        ClientLevel before = minecraft.level;
        try {
            minecraft.level = new ClientLevel(level.dimension(), level.registryAccess());
            // Handling the payload on the client registers the ash effect for the entity id that
            // sample later reads.
            NetworkRegistry.handleOnClient(payload, join(level, 0, 64, 0));
            AshDeathClientHandler.AshRenderData ash = AshDeathClientHandler.sample(zombie.getId(), 3.0F);
            assertEquals(0.5F, ash.darkenProgress(), 1.0E-6F);
            assertEquals(1.0F, ash.modelOpacity(), 1.0E-6F);
        } finally {
            minecraft.level = before;
        }
    }

    private CommandSourceStack source(ServerLevel level, PermissionSet permissions) {
        // Output is collected into messages. The source sits at the origin, is named op and has no
        // entity, so only the permission set decides what it may run.
        return new CommandSourceStack(message -> messages.add(message.getString()), Vec3.ZERO, level, permissions, "op",
                Component.literal("op"), server(), null);
    }

    private List<String> run(CommandSourceStack source, String command) {
        messages.clear();
        // The root literal is prepended here, so tests pass only the subcommand. The copy keeps
        // the returned lines from changing when the next run clears the list.
        server().getCommands().performPrefixedCommand(source, "tanglanfansidea " + command);
        return List.copyOf(messages);
    }
}
