/*
 * Draws the helmet assembly table screen: the background texture, the base screen's slots and
 * labels, and an armor stand wearing the menu's preview helmet that turns to follow the mouse. The
 * stand is kept between frames and is rebuilt only when the client level changes.
 */
package com.zenralix.fansidea.menu;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class HelmetAssemblyTableScreen extends AbstractContainerScreen<HelmetAssemblyTableMenu> {
	private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath("tanglanfansidea",
			"textures/gui/container/assembled_helmet_assembly.png");
	private static final int PREVIEW_X = 8;
	private static final int PREVIEW_Y = 35;
	private static final int PREVIEW_SIZE = 54;
	// Client-only preview entities use negative ids so they never clash with real entities
	private static final AtomicInteger NEXT_PREVIEW_ENTITY_ID = new AtomicInteger(-1);

	private float xMouse;
	private float yMouse;
	private ArmorStand previewStand;

	public HelmetAssemblyTableScreen(HelmetAssemblyTableMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title, HelmetAssemblyTableMenu.IMAGE_WIDTH, HelmetAssemblyTableMenu.IMAGE_HEIGHT);
		// Places the inventory label just above the player inventory, whose slots start at y 140
		// in the menu.
		this.inventoryLabelY = 128;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(graphics, mouseX, mouseY, partialTick);
		// Stored before renderPreview reads it to turn the stand toward the cursor.
		this.xMouse = mouseX;
		this.yMouse = mouseY;
		graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
		renderPreview(graphics);
	}

	private void renderPreview(GuiGraphicsExtractor graphics) {
		ItemStack preview = menu.getPreviewStack();
		if (preview.isEmpty()) {
			return;
		}
		if (minecraft.level == null) {
			return;
		}
		// A stand tied to an earlier level is replaced, so it never outlives a level change.
		if (previewStand == null || previewStand.level() != minecraft.level) {
			previewStand = new ArmorStand(minecraft.level, 0.0, 0.0, 0.0);
			previewStand.setId(NEXT_PREVIEW_ENTITY_ID.getAndDecrement());
			previewStand.setNoBasePlate(true);
			previewStand.setShowArms(false);
		}
		// Re-equipped every frame with a copy, so the stand follows preview changes without
		// sharing the menu's stack.
		previewStand.setItemSlot(EquipmentSlot.HEAD, preview.copy());

		// Draws one pixel inside the 54-pixel preview frame, giving a 52 by 52 area that starts at
		// leftPos + 9, topPos + 36.
		int x0 = leftPos + PREVIEW_X + 1;
		int y0 = topPos + PREVIEW_Y + 1;
		int x1 = x0 + PREVIEW_SIZE - 2;
		int y1 = y0 + PREVIEW_SIZE - 2;
		InventoryScreen.extractEntityInInventoryFollowsMouse(graphics, x0, y0, x1, y1, 21, 0.28F, xMouse, yMouse, previewStand);
	}
}
