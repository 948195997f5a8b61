// Plain stand-in for the host's net.minecraft.client.gui.screens.inventory.InventoryScreen, for building and running this mod here; not the host's code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Draws the entity in the box, turned toward the mouse; drawing does nothing here. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1, int size, float offsetY,
                                                            float mouseX, float mouseY, LivingEntity entity) {
    }
}
