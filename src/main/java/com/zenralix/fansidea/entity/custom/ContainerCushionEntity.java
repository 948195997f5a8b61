/*
 * A cushion entity that doubles as a 27-slot item store. The entity itself is both the Container
 * behind the menu and the MenuProvider that opens it, so menu slots read and write the items list
 * directly. interactSpecial picks between opening the menu and leaving seating to the base class;
 * stillValid closes the menu once the entity is removed or the player walks off. Contents persist
 * through the entity's save data and spill into the world when the cushion is destroyed.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * 容器坐垫：坐垫里缝了一个箱子（27 格）。潜行右键打开，普通右键照常坐下；
 * 坐垫被破坏时掉出内容物。
 */
public class ContainerCushionEntity extends AbstractSpecialCushionEntity implements Container, MenuProvider {
    private static final int SLOT_COUNT = 27;

    /**
     * Fixed at 27 entries; empty slots hold ItemStack.EMPTY rather than null, because a
     * NonNullList rejects null entries.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    public ContainerCushionEntity(EntityType<? extends ContainerCushionEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public CushionKind getCushionKind() {
        return CushionKind.CONTAINER;
    }

    @Override
    protected InteractionResult interactSpecial(Player player, InteractionHand hand, Vec3 loc) {
        // Sneaking opens the chest; otherwise the base class seats the player.
        if (!player.isSecondaryUseActive()) {
            // PASS hands the click back so the base class can seat the player instead.
            return InteractionResult.PASS;
        }
        // The menu is opened only on the server; the client still returns SUCCESS so both sides
        // treat the click as used.
        if (!this.level().isClientSide()) {
            player.openMenu(this);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void dropAdditionalContents(ServerLevel serverLevel) {
        // The base class calls this before its own ENTITY_DROPS check, so the rule is checked here.
        if (!serverLevel.getGameRules().get(GameRules.ENTITY_DROPS)) {
            return;
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Taking each stack out also empties its slot, so a second call drops nothing twice.
            ItemStack stack = this.removeItemNoUpdate(i);
            if (!stack.isEmpty()) {
                this.spawnAtLocation(serverLevel, stack);
            }
        }
    }

    // ==================== Container / MenuProvider ====================

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.tanglanfansidea.container_cushion");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // Three rows of nine match the 27 slots exactly; ChestMenu checks the container is at
        // least that size.
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = this.items.get(slot);
        // Taking the whole stack empties the slot; a partial take splits the stack in place.
        if (count >= stack.getCount()) {
            this.items.set(slot, ItemStack.EMPTY);
            return stack;
        }
        // A partial take shrinks the stack left in the slot: with 10 items and count 4, split
        // returns 4 and the slot keeps 6. An empty slot counts as 0, so any count takes the first
        // branch and returns EMPTY.
        return stack.split(count);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.items.get(slot);
        // The stack object itself is returned, not a copy, and the slot is left empty.
        this.items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // No bounds or size checks are made here; a slot outside 0..26 throws from the list.
        this.items.set(slot, stack);
    }

    /**
     * No change tracking is kept; contents reach disk only when the entity's save data is written.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is the squared distance, so the menu stays open within 8 blocks.
        return !this.isRemoved() && player.distanceToSqr(this) < 64.0D;
    }

    @Override
    public void clearContent() {
        this.items.clear();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The true flag writes the item list even when every slot is empty.
        ContainerHelper.saveAllItems(output, this.items, true);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Cleared first, so slots missing from the save stay empty.
        this.items.clear();
        ContainerHelper.loadAllItems(input, this.items);
    }
}
