/*
 * Opens the helmet assembly table by placing the block and calling useWithoutItem, then works its
 * menu only through clicked calls, the way a player's clicks reach it: shift-clicks, pick-up and
 * put-down pairs, and right-clicks. The build test loads the hotbar, moves stacks into the side
 * slots, reads the assembly from the preview stack and takes the output, checking that the table
 * empties and install triggers fire. The second test seeds the input slot with a prebuilt helmet
 * and right-clicks an empty side slot to strip its terminal and then one module. It also checks
 * which slot accepts a whole helmet.
 */
package com.zenralix.fansidea.block.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.HelmetAssemblyTableBlockEntity;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetChain;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetNesting;
import com.zenralix.fansidea.gameplay.assembledhelmet.HelmetDirection;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;
import com.zenralix.fansidea.menu.HelmetAssemblyTableMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J79: building an assembled helmet at the helmet assembly table. */
class HelmetAssemblyTableJobsTest extends ModTest {
    /** Menu index of hotbar slot k: 7 table/result slots, then 27 inventory slots, then the hotbar. */
    private static int hotbar(int k) {
        // hotbar(0) is menu index 34 and hotbar(8) is 42.
        return 7 + 27 + k;
    }

    /**
     * The block is placed with its default state before it is used. The cast holds only if that
     * use opened this menu type on the player.
     */
    private static HelmetAssemblyTableMenu open(ServerLevel level, ServerPlayer player, BlockPos pos) {
        HelmetAssemblyTableBlock block = ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get();
        BlockState state = block.defaultBlockState();
        level.setBlockAndUpdate(pos, state);
        block.useWithoutItem(state, level, pos, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (HelmetAssemblyTableMenu) player.containerMenu;
    }

    /** Picks the stack in hotbar slot k up and puts it all into the menu slot. */
    private static void move(HelmetAssemblyTableMenu menu, ServerPlayer player, int k, int menuSlot) {
        // The left click (button 0) lifts the whole hotbar stack onto the cursor, and the second
        // click puts it down in the menu slot. If the slot refuses it, the stack stays carried.
        menu.clicked(hotbar(k), 0, ContainerInput.PICKUP, player);
        menu.clicked(menuSlot, 0, ContainerInput.PICKUP, player);
    }

    private static List<AssembledHelmetActionTrigger.Action> actions(ServerPlayer player) {
        // Every recorded action for the player, in the order the trigger stored them.
        return ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get().matched(player).stream()
                .map(AssembledHelmetActionTrigger.TriggerInstance::action).toList();
    }

    @Test
    void j79BuildHelmetWithChainsAndNestedHelmet() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 1.5);
        BlockPos pos = new BlockPos(0, 64, 0);
        HelmetAssemblyTableMenu menu = open(level, player, pos);
        // assertSame checks that the menu keeps the exact BlockPos object it was opened with.
        assertSame(pos, menu.getTablePos());
        player.getInventory().setItem(0, new ItemStack(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get()));
        player.getInventory().setItem(1, new ItemStack(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(), 2));
        player.getInventory().setItem(2, new ItemStack(Items.ARROW, 10));
        player.getInventory().setItem(3, new ItemStack(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get()));
        player.getInventory().setItem(4, new ItemStack(Items.TNT, 3));
        // Shift-click sends the helmet to the input slot.
        menu.clicked(hotbar(0), 0, ContainerInput.QUICK_MOVE, player);
        move(menu, player, 1, 1); // FRONT: two extension modules
        move(menu, player, 2, 2); // BACK: arrows
        move(menu, player, 3, 5); // UP: a nested helmet
        move(menu, player, 4, 4); // RIGHT: tnt

        // The preview already shows every input before anything is taken: 2 modules in front, 10
        // arrows at the back, 3 TNT on the right, and two helmets counting the nested golden one.
        ItemStack preview = menu.getPreviewStack();
        AssembledHelmetAssembly assembly = AssembledHelmetItem.getAssembly(preview);
        assertEquals(2, assembly.front().extensionCount());
        assertEquals(10, assembly.back().terminalStack().getCount());
        assertEquals(3, assembly.right().terminalStack().getCount());
        assertEquals(2, AssembledHelmetNesting.helmetCount(preview));

        // Taking the result consumes the inputs and fires the install triggers.
        menu.clicked(HelmetAssemblyTableMenu.OUTPUT_MENU_SLOT, 0, ContainerInput.PICKUP, player);
        // The cursor now carries an iron helmet whose assembly equals the preview's.
        assertSame(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(), menu.getCarried().getItem());
        assertEquals(assembly, AssembledHelmetItem.getAssembly(menu.getCarried()));
        HelmetAssemblyTableBlockEntity table = (HelmetAssemblyTableBlockEntity) level.getBlockEntity(pos);
        assertTrue(table.isEmpty());
        assertTrue(actions(player).containsAll(List.of(AssembledHelmetActionTrigger.Action.INSTALL_PROJECTILE,
                AssembledHelmetActionTrigger.Action.INSTALL_NESTED_HELMET, AssembledHelmetActionTrigger.Action.INSTALL_TNT)));
    }

    @Test
    void rightClickOnEmptySideTakesOffTerminalThenOneModuleAndHelmetsOnlyGoUp() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 65, 1.5);
        HelmetAssemblyTableMenu menu = open(level, player, new BlockPos(0, 64, 0));
        ItemStack built = new ItemStack(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get());
        // The front chain has two extension modules ending in 5 arrows.
        AssembledHelmetItem.setAssembly(built, AssembledHelmetAssembly.EMPTY.with(HelmetDirection.FRONT,
                AssembledHelmetChain.EMPTY.addExtensions(2).withTerminal(new ItemStack(Items.ARROW, 5))));
        // The input is set straight into the slot, with no clicks, so no pick-up step runs.
        menu.getSlot(HelmetAssemblyTableMenu.INPUT_SLOT).set(built);
        // A right-click (button 1) on the empty front slot with an empty cursor takes off only the
        // terminal. The 5 arrows land in slot 1, the chain becomes (2, EMPTY) and the cursor stays
        // empty.
        menu.clicked(1, 1, ContainerInput.PICKUP, player);
        assertEquals(5, menu.getSlot(1).getItem().getCount());
        assertEquals(new AssembledHelmetChain(2, ItemStack.EMPTY), AssembledHelmetItem.getAssembly(menu.getSlot(0).getItem()).front());
        assertTrue(menu.getCarried().isEmpty());
        // With the arrows taken away, the next right-click hands back one extension module.
        menu.clicked(1, 0, ContainerInput.PICKUP, player);
        menu.clicked(hotbar(0), 0, ContainerInput.PICKUP, player);
        // With the slot empty and no terminal left, a right-click hands back one module, taking
        // the count from 2 to 1.
        menu.clicked(1, 1, ContainerInput.PICKUP, player);
        assertSame(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(), menu.getSlot(1).getItem().getItem());
        assertEquals(1, AssembledHelmetItem.getAssembly(menu.getSlot(0).getItem()).front().extensionCount());
        // A whole helmet fits only the UP slot.
        ItemStack other = new ItemStack(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get());
        // Slot 2 (back) refuses a whole helmet while slot 5 (up) takes it.
        assertFalse(menu.getSlot(2).mayPlace(other));
        assertTrue(menu.getSlot(5).mayPlace(other));
    }
}
