/*
 * Runs the helmet assembly table's menu. A six-slot table container holds one assembled helmet in
 * slot 0 and parts for five directions in slots 1 to 5, beside a separate one-slot result
 * container and the player's inventory. Every edit to a table slot reaches slotsChanged. That call
 * rebuilds a preview helmet from the input and its parts, and records in acceptedCounts how many
 * of each part the preview used. Taking the preview from the result slot runs commitResult, which
 * consumes the input and exactly those counts. Right-clicking an empty direction slot instead
 * strips the last installed part off that side back into the slot.
 */
package com.zenralix.fansidea.menu;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetChain;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetContentTypes;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetNesting;
import com.zenralix.fansidea.gameplay.assembledhelmet.HelmetDirection;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;
import com.zenralix.fansidea.item.custom.HelmetExtensionModuleItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Menu slot indexes run 0 for the input, 1 to 5 for directions and 6 for the result, then the
 * player's inventory from 7; quickMoveStack and clicked both depend on this order.
 */
public class HelmetAssemblyTableMenu extends AbstractContainerMenu {
	public static final int IMAGE_WIDTH = 176;
	public static final int IMAGE_HEIGHT = 222;
	public static final int INPUT_SLOT = 0;
	public static final int FIRST_DIRECTION_SLOT = 1;
	public static final int OUTPUT_MENU_SLOT = 6;
	/**
	 * Indexed by table slot: entry 0 is the input position, and entries 1 to 5 are the direction
	 * slots in SLOT_DIRECTIONS order, so direction i sits at SLOT_X[1 + i], SLOT_Y[1 + i].
	 */
	public static final int[] SLOT_X = {8, 116, 116, 80, 151, 116};
	public static final int[] SLOT_Y = {106, 20, 92, 56, 56, 56};
	/**
	 * Position i is the direction for table slot FIRST_DIRECTION_SLOT + i and for
	 * acceptedCounts[i]. quickMoveStack finds the UP slot as FIRST_DIRECTION_SLOT + UP.ordinal(),
	 * which lands on it only while this order matches the enum's.
	 */
	public static final HelmetDirection[] SLOT_DIRECTIONS = {HelmetDirection.FRONT, HelmetDirection.BACK,
			HelmetDirection.LEFT, HelmetDirection.RIGHT, HelmetDirection.UP};

	private static final int RESULT_SLOT_X = 44;
	private static final int RESULT_SLOT_Y = 106;
	private static final int INVENTORY_LEFT = 8;
	private static final int INVENTORY_TOP = 140;

	private final Container table;
	/**
	 * Holds only the preview; it lives in this menu rather than the table, and players can take
	 * from it but never place into it.
	 */
	private final SimpleContainer result = new SimpleContainer(1);
	private final BlockPos tablePos;
	// How many items from each direction slot the current preview consumes
	private final int[] acceptedCounts = new int[5];

	/**
	 * Client-side constructor used by the menu type factory; it resolves the table container from
	 * the block position.
	 */
	public HelmetAssemblyTableMenu(int containerId, Inventory inventory, BlockPos pos) {
		this(containerId, inventory, clientContainer(inventory, pos), pos);
	}

	public HelmetAssemblyTableMenu(int containerId, Inventory inventory, Container table, BlockPos pos) {
		super(ZenraLixFansIdeaMenus.HELMET_ASSEMBLY_TABLE.get(), containerId);
		// Slots 0 to 5 of the table are read directly, so it must have at least six.
		checkContainerSize(table, 6);
		this.table = table;
		this.tablePos = pos;
		// Paired with stopOpen in removed.
		table.startOpen(inventory.player);

		// The input holds a single assembled helmet, because both the preview and the commit treat
		// it as one helmet.
		addSlot(new Slot(table, INPUT_SLOT, SLOT_X[INPUT_SLOT], SLOT_Y[INPUT_SLOT]) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.getItem() instanceof AssembledHelmetItem;
			}

			@Override
			public int getMaxStackSize() {
				return 1;
			}

			// Each slot edit must recompute the preview, so setChanged is routed into this menu's
			// slotsChanged.
			@Override
			public void setChanged() {
				super.setChanged();
				HelmetAssemblyTableMenu.this.slotsChanged(table);
			}
		});

		for (int index = 0; index < SLOT_DIRECTIONS.length; index++) {
			final int directionIndex = index;
			addSlot(new Slot(table, FIRST_DIRECTION_SLOT + index, SLOT_X[FIRST_DIRECTION_SLOT + index],
					SLOT_Y[FIRST_DIRECTION_SLOT + index]) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					// Any item may go in a direction slot, except that an assembled helmet is
					// accepted only by the UP slot, for nesting.
					return !(stack.getItem() instanceof AssembledHelmetItem)
							|| SLOT_DIRECTIONS[directionIndex] == HelmetDirection.UP;
				}

				@Override
				public void setChanged() {
					super.setChanged();
					HelmetAssemblyTableMenu.this.slotsChanged(table);
				}
			});
		}

		addSlot(new Slot(result, 0, RESULT_SLOT_X, RESULT_SLOT_Y) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}

			@Override
			public void onTake(Player player, ItemStack stack) {
				// commitResult runs before super.onTake so it still sees the acceptedCounts and
				// table parts that belong to the preview being taken.
				commitResult(player, stack);
				super.onTake(player, stack);
			}
		});

		addStandardInventorySlots(inventory, INVENTORY_LEFT, INVENTORY_TOP);
		updateResult();
	}

	public BlockPos getTablePos() {
		return tablePos;
	}

	/**
	 * The screen renders this value: the assembled preview when there is one, otherwise the bare
	 * input helmet, which may itself be empty.
	 */
	public ItemStack getPreviewStack() {
		ItemStack resultStack = result.getItem(0);
		return resultStack.isEmpty() ? table.getItem(INPUT_SLOT) : resultStack;
	}

	@Override
	public void slotsChanged(Container container) {
		// Only table changes affect the preview; changes to the result container don't recompute
		// it.
		if (container == table) {
			updateResult();
		}
		super.slotsChanged(container);
	}

	@Override
	public void clicked(int slotIndex, int buttonNum, ContainerInput containerInput, Player player) {
		// Right-clicking an empty direction slot with an empty cursor takes the last installed part off that side
		if (containerInput == ContainerInput.PICKUP && buttonNum == 1 && slotIndex >= FIRST_DIRECTION_SLOT && slotIndex < OUTPUT_MENU_SLOT
				&& getCarried().isEmpty() && !this.slots.get(slotIndex).hasItem()
				&& removeLast(slotIndex - FIRST_DIRECTION_SLOT)) {
			// Plays only on the server, with null as the excluded player, so the clicking player
			// hears it too.
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.level().playSound(null, tablePos, SoundEvents.ARMOR_EQUIP_GENERIC.value(), SoundSource.BLOCKS,
						1.0F, 1.0F);
			}
			// Returning here skips the normal pickup, so the freshly removed part stays in the
			// slot instead of going to the cursor.
			return;
		}
		// When removeLast finds nothing to remove, the click falls through to normal handling.
		super.clicked(slotIndex, buttonNum, containerInput, player);
	}

	@Override
	public boolean stillValid(Player player) {
		return table.stillValid(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		ItemStack resultStack = ItemStack.EMPTY;
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) {
			return resultStack;
		}

		ItemStack stack = slot.getItem();
		resultStack = stack.copy();
		// Slots 0 to 6 belong to the table and result; the player's inventory starts right after.
		int machineSlots = OUTPUT_MENU_SLOT + 1;

		// The result moves into the player's inventory, filling from the end of that range first.
		if (index == OUTPUT_MENU_SLOT) {
			if (!this.moveItemStackTo(stack, machineSlots, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
			slot.onQuickCraft(stack, resultStack);
		} else if (index < machineSlots) {
			if (!this.moveItemStackTo(stack, machineSlots, this.slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (stack.getItem() instanceof AssembledHelmetItem) {
			if (!this.moveItemStackTo(stack, INPUT_SLOT, INPUT_SLOT + 1, false)
					&& !this.moveItemStackTo(stack, FIRST_DIRECTION_SLOT + HelmetDirection.UP.ordinal(),
					FIRST_DIRECTION_SLOT + HelmetDirection.UP.ordinal() + 1, false)) {
				return ItemStack.EMPTY;
			}
		} else if (!(stack.getItem() instanceof AssembledHelmetItem)) {
			return ItemStack.EMPTY;
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		// Nothing moved, so an empty return ends the shift-click.
		if (stack.getCount() == resultStack.getCount()) {
			return ItemStack.EMPTY;
		}
		// For the result, the moved stack is now empty, so the untouched copy is passed, because
		// commitResult requires a stack whose item is an assembled helmet.
		slot.onTake(player, index == OUTPUT_MENU_SLOT ? resultStack : stack);
		return resultStack;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		table.stopOpen(player);
	}

	/**
	 * Recomputes the preview from scratch. acceptedCounts is zeroed first so stale counts never
	 * reach commitResult. Any part that can't be applied empties the whole result rather than
	 * showing a partial build.
	 */
	private void updateResult() {
		java.util.Arrays.fill(acceptedCounts, 0);
		ItemStack input = table.getItem(INPUT_SLOT);
		if (!(input.getItem() instanceof AssembledHelmetItem)) {
			result.setItem(0, ItemStack.EMPTY);
			return;
		}
		// Works on a one-item copy, so the input slot stays untouched until commit.
		ItemStack preview = input.copyWithCount(1);
		boolean changed = false;
		for (int index = 0; index < SLOT_DIRECTIONS.length; index++) {
			ItemStack addition = table.getItem(FIRST_DIRECTION_SLOT + index);
			if (addition.isEmpty()) {
				continue;
			}
			HelmetDirection direction = SLOT_DIRECTIONS[index];
			// UP parts attach to the topmost nested helmet, and side directions use the outer
			// helmet at depth 0. UP is last in SLOT_DIRECTIONS, so the side parts are already
			// applied when the UP depth is found.
			int targetDepth = direction == HelmetDirection.UP ? AssembledHelmetNesting.topDepth(preview) : 0;
			AssembledHelmetAssembly targetAssembly = AssembledHelmetNesting.getAssembly(preview, targetDepth)
					.orElse(AssembledHelmetAssembly.EMPTY);
			AssembledHelmetChain chain = targetAssembly.get(direction);

			AssembledHelmetChain updatedChain;
			// A helmet nests only on an UP chain with no extensions and no terminal, and only if
			// canNest allows it; it uses one item.
			if (addition.getItem() instanceof AssembledHelmetItem) {
				if (direction != HelmetDirection.UP || chain.extensionCount() > 0L || chain.hasTerminal()
						|| !AssembledHelmetNesting.canNest(preview, addition)) {
					result.setItem(0, ItemStack.EMPTY);
					return;
				}
				acceptedCounts[index] = 1;
				updatedChain = chain.withTerminal(addition.copyWithCount(1));
			} else if (addition.getItem() instanceof HelmetExtensionModuleItem) {
				if (chain.hasTerminal()) {
					result.setItem(0, ItemStack.EMPTY);
					return;
				}
				// The whole stack of modules is consumed and added as extensions, which is only
				// allowed while the chain has no terminal.
				acceptedCounts[index] = addition.getCount();
				updatedChain = chain.addExtensions(addition.getCount());
			} else if (chain.hasTerminal()) {
				if (!ItemStack.isSameItemSameComponents(chain.terminalStack(), addition)) {
					result.setItem(0, ItemStack.EMPTY);
					return;
				}
				// Matching items top up the existing terminal to its max stack size. For example,
				// 60 arrows in a 64 stack plus 10 in the slot gives a capacity of 4, so the
				// terminal becomes 64, 4 are consumed and 6 stay in the slot.
				int capacity = chain.terminalStack().getMaxStackSize() - chain.terminalStack().getCount();
				int accepted = Math.min(capacity, addition.getCount());
				// A full terminal can take none, which rejects the whole preview.
				if (accepted <= 0) {
					result.setItem(0, ItemStack.EMPTY);
					return;
				}
				ItemStack terminal = chain.terminalStack().copy();
				terminal.grow(accepted);
				acceptedCounts[index] = accepted;
				updatedChain = chain.withTerminal(terminal);
			} else {
				// An empty chain takes the whole stack as its new terminal.
				ItemStack terminal = addition.copy();
				acceptedCounts[index] = terminal.getCount();
				updatedChain = chain.withTerminal(terminal);
			}
			// If the nesting can't accept the edit, the whole preview is rejected.
			if (!AssembledHelmetNesting.updateAssembly(preview, targetDepth, current -> current.with(direction, updatedChain))) {
				result.setItem(0, ItemStack.EMPTY);
				return;
			}
			changed = true;
		}
		// With no parts applied, the result stays empty, so an unchanged helmet can't be taken as
		// a result.
		result.setItem(0, changed ? preview : ItemStack.EMPTY);
	}

	private void commitResult(Player player, ItemStack takenStack) {
		// Does nothing unless a helmet was taken, the input is still a helmet and at least one
		// part was counted, so an empty or stale preview consumes nothing.
		if (!(takenStack.getItem() instanceof AssembledHelmetItem)
				|| !(table.getItem(INPUT_SLOT).getItem() instanceof AssembledHelmetItem)
				|| java.util.Arrays.stream(acceptedCounts).noneMatch(count -> count > 0)) {
			return;
		}
		// Advancements read the direction slots, so they must fire before the parts are removed
		// below.
		if (player instanceof ServerPlayer serverPlayer) {
			triggerAssemblyAdvancements(serverPlayer);
			serverPlayer.level().levelEvent(1044, tablePos, 0);
		}
		// The input is simply cleared because the taken stack already contains that helmet with
		// its new parts.
		table.setItem(INPUT_SLOT, ItemStack.EMPTY);
		for (int index = 0; index < acceptedCounts.length; index++) {
			int accepted = acceptedCounts[index];
			if (accepted > 0) {
				table.removeItem(FIRST_DIRECTION_SLOT + index, accepted);
			}
		}
		result.setItem(0, ItemStack.EMPTY);
		table.setChanged();
		// Recomputing after the input is cleared resets acceptedCounts, and leftover parts, such
		// as the 6 arrows above, stay in their slots.
		slotsChanged(table);
	}

	/**
	 * Inspects each part the taken preview consumed, even partly. The checks are independent, so
	 * one part may fire several actions.
	 */
	private void triggerAssemblyAdvancements(ServerPlayer player) {
		for (int index = 0; index < acceptedCounts.length; index++) {
			if (acceptedCounts[index] <= 0) {
				continue;
			}
			ItemStack addition = table.getItem(FIRST_DIRECTION_SLOT + index);
			if (addition.getItem() instanceof AssembledHelmetItem) {
				triggerAction(player, AssembledHelmetActionTrigger.Action.INSTALL_NESTED_HELMET);
			}
			if (AssembledHelmetContentTypes.isWeapon(addition)) {
				triggerAction(player, AssembledHelmetActionTrigger.Action.INSTALL_WEAPON);
			}
			if (AssembledHelmetContentTypes.isTool(addition)) {
				triggerAction(player, AssembledHelmetActionTrigger.Action.INSTALL_TOOL);
			}
			if (addition.is(Items.TNT)) {
				triggerAction(player, AssembledHelmetActionTrigger.Action.INSTALL_TNT);
			}
			if (AssembledHelmetContentTypes.isProjectile(addition)) {
				triggerAction(player, AssembledHelmetActionTrigger.Action.INSTALL_PROJECTILE);
			}
		}
	}

	private static void triggerAction(ServerPlayer player, AssembledHelmetActionTrigger.Action action) {
		ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get().trigger(player, action);
	}

	/**
	 * Takes the last-added part off one side of a copy of the input and puts it into that
	 * direction slot, which clicked has checked is empty. Removal order is the terminal item
	 * first, then one extension module at a time, then for UP an empty nested helmet itself.
	 * Returns false when there is no input helmet or nothing to remove.
	 */
	private boolean removeLast(int directionIndex) {
		ItemStack input = table.getItem(INPUT_SLOT);
		if (!(input.getItem() instanceof AssembledHelmetItem)) {
			return false;
		}
		ItemStack updatedHelmet = input.copy();
		HelmetDirection direction = SLOT_DIRECTIONS[directionIndex];
		int targetDepth = direction == HelmetDirection.UP ? AssembledHelmetNesting.topDepth(updatedHelmet) : 0;
		AssembledHelmetAssembly assembly = AssembledHelmetNesting.getAssembly(updatedHelmet, targetDepth)
				.orElse(AssembledHelmetAssembly.EMPTY);
		AssembledHelmetChain chain = assembly.get(direction);
		ItemStack removed;
		AssembledHelmetChain updatedChain;
		if (chain.hasTerminal()) {
			removed = chain.terminalStack().copy();
			updatedChain = chain.withTerminal(ItemStack.EMPTY);
		} else if (chain.extensionCount() > 0L) {
			// Extensions are kept as a count, so a new single module is handed back.
			removed = new ItemStack(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get());
			updatedChain = chain.removeOneExtension();
		} else if (direction == HelmetDirection.UP && targetDepth > 0) {
			// The topmost nested helmet is empty, so detach it from its parent
			int parentDepth = targetDepth - 1;
			AssembledHelmetChain parentUp = AssembledHelmetNesting.getAssembly(updatedHelmet, parentDepth)
					.orElse(AssembledHelmetAssembly.EMPTY)
					.up();
			removed = parentUp.terminalStack();
			if (!AssembledHelmetNesting.updateAssembly(updatedHelmet, parentDepth, current -> current.with(HelmetDirection.UP,
					parentUp.withTerminal(ItemStack.EMPTY)))) {
				return false;
			}
			table.setItem(INPUT_SLOT, updatedHelmet);
			table.setItem(FIRST_DIRECTION_SLOT + directionIndex, removed);
			table.setChanged();
			// Container writes bypass the slots' setChanged overrides, so the preview is
			// recomputed explicitly.
			slotsChanged(table);
			return true;
		} else {
			return false;
		}
		if (!AssembledHelmetNesting.updateAssembly(updatedHelmet, targetDepth, current -> current.with(direction, updatedChain))) {
			return false;
		}
		table.setItem(INPUT_SLOT, updatedHelmet);
		table.setItem(FIRST_DIRECTION_SLOT + directionIndex, removed);
		table.setChanged();
		slotsChanged(table);
		return true;
	}

	/**
	 * With no container block entity at pos, an empty six-slot container is used, so
	 * checkContainerSize still passes.
	 */
	private static Container clientContainer(Inventory inventory, BlockPos pos) {
		if (inventory.player.level().getBlockEntity(pos) instanceof Container container) {
			return container;
		}
		return new SimpleContainer(6);
	}
}
