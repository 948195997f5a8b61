/*
 * Checks that the anvil hat's inventoryTick, when the hat is worn, starts a flattening on the
 * wearer that EntityFlattening.sample reports as deepening over the following ticks. Ticking again
 * while worn does not restart it, and ticking while the hat is not worn clears it unless another
 * anvil hat sits on the head. A second test runs every registered render-state modifier for
 * LivingEntityRenderer on a wearer and a bare player, and expects only the wearer's head-item
 * layer to be cleared.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.function.BiConsumer;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

import org.junit.jupiter.api.Test;

/** J110: an anvil hat squashes its wearer while worn, and replaces the normal head item when drawn. */
class AnvilHatJobsTest extends ModTest {
    @Test
    void j110WornAnvilHatFlattensTheWearerOverHalfASecond() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack hat = new ItemStack(ZenraLixFansIdeaItems.ANVIL_HAT.get());
        player.setItemSlot(EquipmentSlot.HEAD, hat);
        // Passing the HEAD slot tells the item it is worn; at partial tick 0 the squash has not
        // yet begun, so the vertical scale is still 1.0.
        hat.getItem().inventoryTick(hat, level, player, EquipmentSlot.HEAD);
        assertEquals(1.0F, EntityFlattening.sample(player, 0.0F).verticalScale(), 1e-6F);
        tick(5);
        // Five ticks give 0.8 and ten give 0.6, so the squash falls 0.04 per tick.
        assertEquals(0.8F, EntityFlattening.sample(player, 0.0F).verticalScale(), 1e-6F);
        // Worn on: the squash is not restarted each tick.
        hat.getItem().inventoryTick(hat, level, player, EquipmentSlot.HEAD);
        tick(5);
        assertEquals(0.6F, EntityFlattening.sample(player, 0.0F).verticalScale(), 1e-6F);
        assertEquals(1.25F, EntityFlattening.sample(player, 0.0F).horizontalScale(), 1e-6F);

        // Taken off into the inventory, the squash goes (unless another anvil hat is on the head).
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ZenraLixFansIdeaItems.ANVIL_HAT.get()));
        // A null slot means the ticked hat is not worn, but the hat on the head keeps the
        // flattening source alive.
        hat.getItem().inventoryTick(hat, level, player, null);
        assertTrue(EntityFlattening.hasSource(player, AnvilHatItem.FLATTENING_SOURCE));
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        hat.getItem().inventoryTick(hat, level, player, null);
        // With no anvil hat on the head, the same call removes the squash completely.
        assertTrue(EntityFlattening.sample(player, 0.0F).isIdentity());
    }

    @SuppressWarnings("unchecked")
    @Test
    void registeredRenderModifierTakesTheHatOutOfTheNormalHeadLayer() {
        ServerLevel level = newLevel();
        ServerPlayer wearer = join(level, 0, 64, 0), bare = join(level, 2, 64, 0);
        wearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ZenraLixFansIdeaItems.ANVIL_HAT.get()));
        LivingEntityRenderState worn = new LivingEntityRenderState(), plain = new LivingEntityRenderState();
        // Each state starts with one head layer so that isEmpty is false for both; only a cleared
        // layer can make it true.
        worn.headItem.newLayer();
        plain.headItem.newLayer();
        for (RegisterRenderStateModifiersEvent.EntityModifier modifier : started.client().renderStateModifiers().getEntityModifiers()) {
            // Only modifiers registered for LivingEntityRenderer itself are run, matched on the
            // raw type.
            if (modifier.rendererType().getRawType() != LivingEntityRenderer.class) continue;
            ((BiConsumer<LivingEntity, LivingEntityRenderState>) modifier.modifier()).accept(wearer, worn);
            ((BiConsumer<LivingEntity, LivingEntityRenderState>) modifier.modifier()).accept(bare, plain);
        }
        assertTrue(worn.headItem.isEmpty());
        assertFalse(plain.headItem.isEmpty());
    }
}
