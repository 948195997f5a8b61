/*
 * Client screen for the boat menu that draws the background texture and a live 3D preview of the
 * boat inside a 54-pixel square that tilts toward the mouse. extractBackground records the mouse
 * position each frame before renderBoat uses it. The boat is looked up in the client level by the
 * menu's entity id, and no preview is drawn if the id is negative, the entity is not an
 * AssembledBoatEntity, or its renderer is not an AssembledBoatRenderer.
 */
package com.zenralix.fansidea.menu;

import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;
import com.zenralix.fansidea.entity.render.custom.AssembledBoatRenderer;
import com.zenralix.fansidea.entity.render.state.AssembledBoatRenderState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class AssembledBoatScreen extends AbstractContainerScreen<AssembledBoatMenu> {

    private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath("tanglanfansidea", "textures/gui/container/assembled_boat.png");

    private static final int RENDER_X0 = 25;
    private static final int RENDER_Y0 = 17;
    private static final int RENDER_X1 = 79;
    private static final int RENDER_Y1 = 71;
    private static final float RENDER_SIZE = 20f;
    private static final float RENDER_OFFSET_Y = 0.0f;

    private float xMouse;
    private float yMouse;

    public AssembledBoatScreen(AssembledBoatMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
        // Puts the inventory label 94 pixels above the bottom edge, at y 72 for the 166-pixel
        // image.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        this.xMouse = mouseX;
        this.yMouse = mouseY;
        int originX = this.leftPos;
        int originY = this.topPos;
        // Draws the 176 by 166 region at the top left of a 256 by 256 texture.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, originX, originY, 0.0f, 0.0f, 176, 166, 256, 256);
        this.renderBoat(graphics, originX, originY);
    }

    private void renderBoat(GuiGraphicsExtractor graphics, int originX, int originY) {
        int entityId = this.menu.getBoatEntityId();
        if (entityId < 0) {
            return;
        }

        // The entity is looked up every frame, so the preview stops drawing once the boat is no
        // longer present in the client level.
        Entity entity = Minecraft.getInstance().level.getEntity(entityId);
        if (!(entity instanceof AssembledBoatEntity boat)) {
            return;
        }

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        if (!(dispatcher.getRenderer(boat) instanceof AssembledBoatRenderer renderer)) {
            return;
        }

        float partialTick = 1.0f;
        AssembledBoatRenderState renderState = renderer.createRenderState();
        renderer.extractRenderState(boat, renderState, partialTick);
        // The preview is drawn without a ground shadow or an outline.
        renderState.shadowPieces.clear();
        renderState.outlineColor = 0;

        int rx0 = originX + RENDER_X0;
        int ry0 = originY + RENDER_Y0;
        int rx1 = originX + RENDER_X1;
        int ry1 = originY + RENDER_Y1;

        // The box runs from (25, 17) to (79, 71) relative to the screen origin, so its centre sits
        // 52 pixels right and 44 pixels down.
        float centerX = (rx0 + rx1) / 2.0f;
        float centerY = (ry0 + ry1) / 2.0f;
        // For a mouse 40 pixels left of centre, xAngle = atan(1) ≈ 0.785, which gives a yaw of
        // about 195.7 degrees. Because atan stays below π/2, the tilt is limited to about ±31.4
        // degrees on each axis.
        float xAngle = (float) Math.atan((centerX - this.xMouse) / 40.0f);
        float yAngle = (float) Math.atan((centerY - this.yMouse) / 40.0f);

        // A half turn about Z, followed by the pitch taken from the vertical mouse offset.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf xRotation = new Quaternionf().rotateX(yAngle * 20.0f * ((float) Math.PI / 180.0f));
        rotation.mul(xRotation);
        renderState.yRot = 180.0f + xAngle * 20.0f;

        // Shifts the model by half its bounding-box height so that the boat's middle, rather than
        // its base, lines up with the box.
        Vector3f translation = new Vector3f(0.0f, renderState.boundingBoxHeight / 2.0f + RENDER_OFFSET_Y, 0.0f);
        graphics.entity(renderState, RENDER_SIZE, translation, rotation, xRotation, rx0, ry0, rx1, ry1);
    }

}
