/*
 * Checks the client command that moves where a lit alcohol burner's flame particle appears. It is
 * registered only outside production, and its show, set and reset subcommands report and change
 * the first-person offset. Messages sent to the command source are collected in a list. The flame
 * position is captured by a client level whose particle method records coordinates. The client's
 * level and player are swapped in for one client tick and restored afterwards, and the offset is
 * reset at the end so later tests see the defaults.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** J23: the client command /tlfi_burner_flame tunes where a held lit alcohol burner shows its flame. */
class BurnerFlameCommandJobsTest extends ModTest {
    @Test
    void burnerFlameCommandShowsSetsAndResetsTheFlameOffset() throws Exception {
        CommandDispatcher<CommandSourceStack> production = new CommandDispatcher<>();
        // Production mode is switched on only for this registration and off again in finally, so a
        // failed post cannot leave the loader in production.
        FMLLoader.getCurrent().setProduction(true);
        try {
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(production));
        } finally {
            FMLLoader.getCurrent().setProduction(false);
        }
        assertNull(production.getRoot().getChild("tlfi_burner_flame"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        assertNotNull(dispatcher.getRoot().getChild("tlfi_burner_flame"));

        List<String> messages = new ArrayList<>();
        // The source appends each message's text to the list in order, so message positions can be
        // asserted.
        CommandSourceStack source = new CommandSourceStack(message -> messages.add(message.getString()), Vec3.ZERO, server().overworld(),
                PermissionSet.ALL_PERMISSIONS, "dev", Component.literal("dev"), server(), null);
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel levelBefore = minecraft.level;
        LocalPlayer playerBefore = minecraft.player;
        List<Vec3> flames = new ArrayList<>();
        // Records the particle position instead of spawning a particle, so the flame can be
        // located without rendering.
        ClientLevel level = new ClientLevel(Level.OVERWORLD, server().registryAccess()) {
            @Override
            public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
                flames.add(new Vec3(x, y, z));
            }
        };
        LocalPlayer player = new LocalPlayer(level, new ClientPacketListener());
        player.setPos(10, 64, 10);
        ItemStack burner = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        AlcoholBurnerItem.setLit(burner, true);
        player.setItemInHand(InteractionHand.MAIN_HAND, burner);
        try {
            dispatcher.execute("tlfi_burner_flame show", source);
            // show prints two lines: the first-person offset in blocks and the third-person offset
            // in model pixels from the wick, both at their defaults here.
            assertEquals(List.of("first (blocks): X=0.2800 Y=0.2000 Z=0.4000", "third (model pixels from wick): X=0.0000 Y=0.0000 Z=0.0000"), messages);

            // At yaw 0 the player looks along +Z and right is -X: offset x moves the main-hand flame to the right, y up.
            dispatcher.execute("tlfi_burner_flame set first 1 0.5 0", source);
            // Index 2, because the two show lines come first.
            assertEquals("first (blocks): X=1.0000 Y=0.5000 Z=0.0000", messages.get(2));
            // An x of 5 is rejected while parsing, and the flame below still uses x = 1, so the
            // failed command changed nothing.
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("tlfi_burner_flame set first 5 0 0", source));
            minecraft.level = level;
            minecraft.player = player;
            // One client tick with the lit burner in the main hand gives exactly one flame at the
            // eye position: offset x 1 becomes -1 on world X, and y 0.5 goes straight up.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertEquals(List.of(player.getEyePosition().add(-1.0, 0.5, 0.0)), flames);

            messages.clear();
            dispatcher.execute("tlfi_burner_flame reset", source);
            // reset restores the default first-person offset and reports it as the first message.
            assertEquals("first (blocks): X=0.2800 Y=0.2000 Z=0.4000", messages.getFirst());
        } finally {
            // Restoring the client's own level and player and resetting the offset keeps this
            // test's changes away from later tests.
            minecraft.level = levelBefore;
            minecraft.player = playerBefore;
            dispatcher.execute("tlfi_burner_flame reset", source);
        }
    }
}
