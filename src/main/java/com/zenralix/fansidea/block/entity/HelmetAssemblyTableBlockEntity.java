/*
 * Stores six item stacks for the helmet assembly table and exposes them both as a Container and as
 * the provider of its menu. HelmetAssemblyTableMenu is handed this object, so slot reads and
 * writes in the open menu land directly in the items list, and setChanged marks the block for
 * saving. The list is written and read through ContainerHelper, and when the block is removed the
 * server drops every stack at the table's position.
 */
package com.zenralix.fansidea.block.entity;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.menu.HelmetAssemblyTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * 头盔装配台的六个槽位：0 放待装配的头盔，1-5 依次对应 HelmetAssemblyTableMenu.SLOT_DIRECTIONS 的五个方向。
 * 物品保存在方块里，关掉界面不会退回；方块被移除时全部掉落。
 */
public class HelmetAssemblyTableBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int SLOT_COUNT = 6;

    /**
     * Fixed-size list. Empty slots hold ItemStack.EMPTY rather than null, which isEmpty and the
     * save code rely on.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOT_COUNT, ItemStack.EMPTY);

    public HelmetAssemblyTableBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.HELMET_ASSEMBLY_TABLE_BLOCK_ENTITY.get(), pos, blockState);
    }

    // ==================== MenuProvider ====================

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.tanglanfansidea.helmet_assembly_table");
    }

    /**
     * Passing this as the container means the menu's slots act on this same items list.
     */
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The client builds its menu from the position sent with the open request.
        return new HelmetAssemblyTableMenu(containerId, inventory, this, worldPosition);
    }

    // ==================== Container ====================

    @Override
    public int getContainerSize() {
        return SLOT_COUNT;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = items.get(slot);
        // For example, with 5 items in the slot, count 2 leaves 3 behind and returns 2, while
        // count 5 or more empties the stack, so the slot is reset to EMPTY below. A count of zero
        // or less takes nothing.
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        // A partial take splits the stack in place; taking all of it empties the slot.
        ItemStack taken = stack.split(count);
        if (stack.isEmpty()) {
            items.set(slot, ItemStack.EMPTY);
        }
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Hands back the stored stack object itself and clears the slot, without calling
        // setChanged.
        ItemStack stack = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the given stack as is and marks the block entity changed so the new contents are
        // saved.
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is the squared distance, so the menu stays open within 8 blocks of the table.
        return !isRemoved() && level != null && level.getBlockEntity(worldPosition) == this
                && player.distanceToSqr(worldPosition.getX() + 0.5D, worldPosition.getY() + 0.5D, worldPosition.getZ() + 0.5D) <= 64.0D;
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            items.set(i, ItemStack.EMPTY);
        }
        setChanged();
    }

    // ==================== Removal and saving ====================

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Only the server drops the stacks, so each item spawns once as a real entity.
        if (level != null && !level.isClientSide()) {
            Containers.dropContents(level, pos, items);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // The true flag writes the item list even when every slot is empty.
        ContainerHelper.saveAllItems(output, items, true);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Slots missing from the save stay empty.
        for (int i = 0; i < SLOT_COUNT; i++) {
            items.set(i, ItemStack.EMPTY);
        }
        ContainerHelper.loadAllItems(input, items);
    }
}
