/*
 * Container menu that puts five boat slots above the standard player inventory. The client
 * constructor uses an empty five-slot SimpleContainer and entity id -1, while forBoat uses the
 * boat entity itself as the container. clicked snapshots the boat slots, lets the base class apply
 * the click, and then, on the server for a real boat, fires an advancement trigger for each slot
 * that gained an item, with the action chosen by slot index and item. quickMoveStack moves items
 * between the boat slots and the player inventory, and startOpen at construction pairs with
 * stopOpen in removed.
 */
package com.zenralix.fansidea.menu;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledBoatActionTrigger;
import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.gameplay.assembledboat.AssembledBoatMeleeHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AssembledBoatMenu extends AbstractContainerMenu {

    private static final int BOAT_SLOT_COUNT = 5;
    /**
     * Indexed by boat slot number: slots 0 to 3 form two columns at x 8 and x 80 in rows y 18 and
     * y 54, and slot 4 sits alone at (134, 36).
     */
    private static final int[] BOAT_SLOT_X = {80, 8, 80, 8, 134};
    private static final int[] BOAT_SLOT_Y = {54, 54, 18, 18, 36};

    private static final int INVENTORY_LEFT = 8;
    private static final int INVENTORY_TOP = 84;

    private final Container container;
    /**
     * A negative id means no boat entity is known, and the screen then draws no boat preview.
     */
    private final int boatEntityId;

    public AssembledBoatMenu(int containerId, Inventory playerInventory) {
        // Client-side form: an empty local container of the boat's size and no entity id.
        this(containerId, playerInventory, -1, new SimpleContainer(BOAT_SLOT_COUNT));
    }

    public AssembledBoatMenu(int containerId, Inventory playerInventory, int boatEntityId, Container boatContainer) {
        super(ZenraLixFansIdeaMenus.ASSEMBLED_BOAT.get(), containerId);
        // Rejects a container with fewer than five slots before any slot is added.
        checkContainerSize(boatContainer, BOAT_SLOT_COUNT);
        this.container = boatContainer;
        this.boatEntityId = boatEntityId;

        // Matched by stopOpen in removed, so every open of the menu is paired with a close.
        boatContainer.startOpen(playerInventory.player);

        // Boat slots are added first, so menu indices 0 to 4 are the boat and player slots follow;
        // quickMoveStack and the trigger logic depend on this order.
        for (int i = 0; i < BOAT_SLOT_COUNT; i++) {
            this.addSlot(new Slot(boatContainer, i, BOAT_SLOT_X[i], BOAT_SLOT_Y[i]));
        }

        this.addStandardInventorySlots(playerInventory, INVENTORY_LEFT, INVENTORY_TOP);
    }

    public static AssembledBoatMenu forBoat(int containerId, Inventory playerInventory, AssembledBoatEntity boat) {
        return new AssembledBoatMenu(containerId, playerInventory, boat.getId(), boat);
    }

    public static int getBoatSlotCount() {
        return BOAT_SLOT_COUNT;
    }

    public int getBoatEntityId() {
        return boatEntityId;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public void clicked(int slotIndex, int buttonNum, ContainerInput containerInput, Player player) {
        // The slots are copied before the click is applied, because the click changes the
        // container's stacks in place and the comparison needs the earlier state.
        List<ItemStack> beforeStacks = this.copyBoatStacks();
        super.clicked(slotIndex, buttonNum, containerInput, player);
        // Fires only for a server player on a menu backed by a boat entity, so the client's
        // SimpleContainer menu never triggers advancements.
        if (player instanceof ServerPlayer serverPlayer && this.container instanceof AssembledBoatEntity) {
            this.triggerNewInstallations(serverPlayer, beforeStacks);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack movedStack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack sourceStack = slot.getItem();
            movedStack = sourceStack.copy();

            if (index < BOAT_SLOT_COUNT) {
                // Boat slot -> player inventory
                if (!this.moveItemStackTo(sourceStack, BOAT_SLOT_COUNT, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Player inventory -> boat slots
                if (!this.moveItemStackTo(sourceStack, 0, BOAT_SLOT_COUNT, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // moveItemStackTo shrinks sourceStack in place; a fully moved stack clears the slot,
            // while a partial move only marks it changed.
            if (sourceStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        // A copy of the stack as it was before the move, or EMPTY when nothing could move.
        return movedStack;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Runs after the base class has handled the carried item on close.
        this.container.stopOpen(player);
    }

    private List<ItemStack> copyBoatStacks() {
        List<ItemStack> stacks = new ArrayList<>(BOAT_SLOT_COUNT);
        for (int i = 0; i < BOAT_SLOT_COUNT; i++) {
            stacks.add(this.container.getItem(i).copy());
        }
        return stacks;
    }

    private void triggerNewInstallations(ServerPlayer player, List<ItemStack> beforeStacks) {
        for (int i = 0; i < BOAT_SLOT_COUNT; i++) {
            ItemStack before = beforeStacks.get(i);
            ItemStack after = this.container.getItem(i);
            if (!isNewInstallation(before, after)) {
                continue;
            }

            AssembledBoatActionTrigger.Action action = getInstallationAction(i, after);
            if (action != null) {
                ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get().trigger(player, action);
            }
        }
    }

    private static boolean isNewInstallation(ItemStack before, ItemStack after) {
        // A slot counts as newly installed when it now holds a different item or components, or
        // more of the same item. For example, 2 rockets becoming 3 counts, 3 becoming 2 does not,
        // and an empty slot never counts.
        return !after.isEmpty() && (!ItemStack.isSameItemSameComponents(before, after) || after.getCount() > before.getCount());
    }

    private static AssembledBoatActionTrigger.Action getInstallationAction(int slot, ItemStack stack) {
        // Checks run in order and the first match wins. Slime and TNT match in any slot, but
        // fireworks and weapons or tools need slots 0 to 3, dyes need slot 2 or 3, and ice needs
        // slot 4. A firework placed in slot 4 matches nothing and returns null.
        boolean isTopSlot = slot < 4;
        boolean isLeftSlot = slot == 2 || slot == 3;

        if (isTopSlot && stack.getItem() instanceof FireworkRocketItem) {
            return AssembledBoatActionTrigger.Action.INSTALL_FIREWORK;
        }
        if (stack.is(Items.SLIME_BLOCK)) {
            return AssembledBoatActionTrigger.Action.INSTALL_SLIME;
        }
        if (stack.is(Items.TNT)) {
            return AssembledBoatActionTrigger.Action.INSTALL_TNT;
        }
        if (isLeftSlot && stack.is(ItemTags.DYES)) {
            return AssembledBoatActionTrigger.Action.INSTALL_DYE;
        }
        if (slot == 4 && isIce(stack)) {
            return AssembledBoatActionTrigger.Action.INSTALL_ICE;
        }
        if (isTopSlot && (AssembledBoatMeleeHandler.canPerformAttack(stack) || AssembledBoatMeleeHandler.canPerformMining(stack))) {
            return AssembledBoatActionTrigger.Action.INSTALL_WEAPON_OR_TOOL;
        }
        // Null means the installation fires no trigger.
        return null;
    }

    private static boolean isIce(ItemStack stack) {
        return stack.is(Items.ICE) || stack.is(Items.PACKED_ICE) || stack.is(Items.BLUE_ICE);
    }
}
