/*
 * Checks that posting an entity-interact event while holding an empty entity figure stores the
 * target mob's type and saved data on the stack, and that the figure's special renderer turns that
 * stored data back into a render argument. The first test captures a zombie and then reads the
 * same stack through the renderer. For that step it swaps a fresh client level into the shared
 * Minecraft singleton, then restores it and clears the renderer cache in a finally block. The
 * second test checks the refusals: a player target, a non-figure item, and a figure that is
 * already filled.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.data.component.EntityFigureData;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.render.EntityFigureSpecialRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** J85: right-clicking a mob with an empty entity figure captures it; the figure renderer rebuilds it. */
class EntityFigureJobsTest extends ModTest {
    /**
     * Interacts with the main hand only. The event bus returns the same event it was given, so
     * callers can read the cancellation state and result that the handlers set on it.
     */
    private static PlayerInteractEvent.EntityInteract interact(ServerPlayer player, net.minecraft.world.entity.Entity target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    @Test
    void j85CaptureMobIntoFigureAndRebuildItForRendering() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(2.5, 64, 0.5);
        // A health of 7, below the zombie's maximum, shows that the live mob's state was saved
        // rather than a fresh zombie's.
        zombie.setHealth(7.0F);
        level.addFreshEntity(zombie);
        ItemStack figure = new ItemStack(ZenraLixFansIdeaItems.ENTITY_FIGURE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, figure);
        PlayerInteractEvent.EntityInteract event = interact(player, zombie);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        EntityFigureData data = figure.get(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get());
        assertSame(EntityTypes.ZOMBIE, data.type());
        // Reads the captured tag with the level's registry access. The default of 0 turns a
        // missing Health key into a failed assert instead of an exception.
        assertEquals(7.0F, TagValueInput.create(new ProblemReporter.Collector(), level.registryAccess(), data.nbt()).getFloatOr("Health", 0.0F));

        // The special renderer rebuilds the captured mob on the client and extracts its render state.
        Minecraft minecraft = Minecraft.getInstance();
        // Keeps the client's current level so the finally block can put it back, since every test
        // shares the Minecraft singleton.
        ClientLevel old = minecraft.level;
        try {
            // Rebuilding the captured mob needs a client level. This one is an overworld level
            // built from the server's registries.
            minecraft.level = new ClientLevel(Level.OVERWORLD, server().registryAccess());
            EntityFigureSpecialRenderer.FigureArgument argument = new EntityFigureSpecialRenderer().extractArgument(figure);
            assertSame(EntityTypes.ZOMBIE, argument.state().entityType);
            // The zombie's hitbox is 0.6 by 1.95 blocks, so these values show that the bounding
            // size comes from the rebuilt entity type.
            assertEquals(0.6F, argument.bbWidth(), 1e-6);
            assertEquals(1.95F, argument.bbHeight(), 1e-6);
            // The captured zombie had no custom name, so the render state carries no name tag.
            assertNull(argument.state().nameTag);
        } finally {
            minecraft.level = old;
            // Clears the renderer's static cache so that an entry built against the temporary
            // client level does not carry into other tests.
            EntityFigureSpecialRenderer.clearCache();
        }
    }

    @Test
    void j85FilledFigurePlayersAndOtherItemsAreNotCaptured() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        ServerPlayer other = join(level, 1.5, 64, 0.5);
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        level.addFreshEntity(zombie);
        ItemStack figure = new ItemStack(ZenraLixFansIdeaItems.ENTITY_FIGURE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, figure);
        // A player target is not captured: the event stays uncanceled and the stack gets no figure
        // component.
        assertFalse(interact(player, other).isCanceled());
        assertFalse(figure.has(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get()));
        // Only the figure item is handled; paper leaves the interaction to the game.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.PAPER));
        assertFalse(interact(player, zombie).isCanceled());
        // A figure that already holds a mob keeps it.
        player.setItemInHand(InteractionHand.MAIN_HAND, figure);
        // This interaction fills the figure. Its result is covered by the capture test, so here it
        // only sets up a filled stack.
        interact(player, zombie);
        EntityFigureData first = figure.get(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get());
        Zombie second = new Zombie(EntityTypes.ZOMBIE, level);
        level.addFreshEntity(second);
        assertFalse(interact(player, second).isCanceled());
        // The stored component is the very same instance, so the second zombie replaced nothing.
        assertSame(first, figure.get(ZenraLixFansIdeaDataComponents.ENTITY_FIGURE.get()));
    }
}
