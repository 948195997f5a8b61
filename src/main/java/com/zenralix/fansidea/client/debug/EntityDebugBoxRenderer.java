/*
 * Draws debug outlines while the entity-hitbox debug entry is on. For every entity being rendered
 * it draws any boxes the entity supplies itself, a box over a safety-helmet wearer's protection
 * area, and one coloured, labelled box per assembled-helmet endpoint. For the assembled helmet,
 * emitGizmos builds a head basis (forward, right, up) once per entity and hands it to
 * drawHelmetEndpoints. That method recurses into helmets nested in the UP chain, raising the head
 * centre each layer. Every box goes through draw, which strokes the outline and adds a label if
 * there is one.
 */
package com.zenralix.fansidea.client.debug;

import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetAssembly;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetChain;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetGeometry;
import com.zenralix.fansidea.gameplay.assembledhelmet.AssembledHelmetNesting;
import com.zenralix.fansidea.gameplay.assembledhelmet.HelmetDirection;
import com.zenralix.fansidea.item.custom.AssembledHelmetItem;
import com.zenralix.fansidea.item.custom.SafetyHelmetItem;
import com.zenralix.fansidea.utils.render.DebugBoxProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.util.debug.DebugValueAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDebugBoxRenderer implements DebugRenderer.SimpleDebugRenderer {
    private final Minecraft minecraft;

    public EntityDebugBoxRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void emitGizmos(double camX, double camY, double camZ, DebugValueAccess debugValues, Frustum frustum, float partialTicks) {
        // With no level loaded, or the hitbox entry switched off, nothing is drawn this frame.
        if (this.minecraft.level == null || !this.minecraft.debugEntries.isCurrentlyEnabled(DebugScreenEntries.ENTITY_HITBOXES)) return;

        for (Entity entity : this.minecraft.level.entitiesForRendering()) {
            // Boxes supplied by the entity itself
            if (entity instanceof DebugBoxProvider provider) {
                for (DebugBoxProvider.DebugBox box : provider.getDebugBoxes(partialTicks)) {
                    draw(box);
                }
            }

            // Safety Helmet Logic
            if (entity instanceof LivingEntity living) {
                ItemStack helmet = living.getItemBySlot(EquipmentSlot.HEAD);
                if (helmet.getItem() instanceof SafetyHelmetItem) {
                    AABB protectionBox = SafetyHelmetItem.createProtectionBox(living, partialTicks);
                    // The protection box comes from the helmet item itself, so the outline matches
                    // the area that item computes for the wearer.
                    draw(new DebugBoxProvider.DebugBox(protectionBox, 0xFFFFFF00, "SAFETY HELMET"));
                }

                if (helmet.getItem() instanceof AssembledHelmetItem) {
                    Vec3 forward = living.calculateViewVector(living.getXRot(partialTicks), living.getViewYRot(partialTicks)).normalize();
                    // Pitch is fixed at 0 and yaw turned 90 degrees, so right always lies level
                    // whatever the head pitch.
                    // It matches AssembledHelmetRuntime (yaw + 90 is the wearer's right).
                    Vec3 right = living.calculateViewVector(0.0F, living.getViewYRot(partialTicks) + 90.0F).normalize();
                    // Forward may tilt with pitch while right stays level, so their cross product
                    // is perpendicular to both and tilts with the head. Up therefore points out of
                    // the top of the head rather than straight up in the world.
                    Vec3 up = right.cross(forward).normalize();

                    // Draw the assembled helmet endpoints
                    drawHelmetEndpoints(helmet, 0, living.getEyePosition(partialTicks), forward, right, up);
                }
            }
        }
    }

    private static void drawHelmetEndpoints(ItemStack helmet, int layer, Vec3 headCenter, Vec3 forward, Vec3 right, Vec3 up) {
        // Caps recursion at layers 0 to 15, so a stack of nested helmets shows at most labels L1
        // to L16 and a self-nesting chain cannot recurse without end.
        if (layer >= 16) return;
        AssembledHelmetAssembly topology = AssembledHelmetItem.getAssembly(helmet);

        for (HelmetDirection dir : HelmetDirection.values()) {
            AssembledHelmetChain chain = topology.get(dir);

            // A helmet nested in the UP chain replaces that chain's own endpoint box. Its
            // endpoints are drawn instead, around a centre 0.5 further along up; at layer 2 that
            // centre is eye + 1.0 × up.
            if (dir == HelmetDirection.UP && AssembledHelmetNesting.isNestedHelmet(chain)) {
                // Draw nested helmet endpoints higher
                Vec3 nestedHeadCenter = headCenter.add(up.scale(0.5));
                drawHelmetEndpoints(chain.terminalStack(), layer + 1, nestedHeadCenter, forward, right, up);
            } else if (chain.hasTerminal()) {
                Vec3 offsetDir = switch (dir) {
                    case FRONT -> forward;
                    case BACK -> forward.scale(-1.0);
                    case LEFT -> right.scale(-1.0);
                    case RIGHT -> right;
                    case UP -> up;
                };

                // Calculate the center position of where the endpoint would be
                double distance = AssembledHelmetGeometry.terminalDistance(chain.extensionCount());
                Vec3 boxCenter = headCenter.add(offsetDir.scale(distance));

                // The geometry helper gets the direction and the up vector and adjusts the centre
                // after the outward offset; keep this order.
                boxCenter = AssembledHelmetGeometry.applyCardinalUpwardOffset(boxCenter, dir, up);

                // Draw basic collision box at the endpoint
                int color = switch (dir) {
                    case FRONT -> 0xFFFF4040;
                    case BACK -> 0xFF40FF40;
                    case LEFT -> 0xFF4080FF;
                    case RIGHT -> 0xFFFFFF40;
                    case UP -> 0xFFFF40FF;
                };

                // The label joins the 1-based layer and the direction's serialized name in upper
                // case, so layer 0 FRONT reads "L1 FRONT".
                draw(new DebugBoxProvider.DebugBox(AssembledHelmetGeometry.createEndpointCollisionBox(boxCenter), color, "L" + (layer + 1) + " " + dir.getSerializedName().toUpperCase()));
            }
        }
    }

    /**
     * Draws only an outline in the box colour. The label is billboarded at the box centre and
     * skipped when null or empty.
     */
    private static void draw(DebugBoxProvider.DebugBox box) {
        Gizmos.cuboid(box.bounds(), GizmoStyle.stroke(box.color()));
        if (box.label() != null && !box.label().isEmpty()) {
            Gizmos.billboardText(box.label(), box.bounds().getCenter(), TextGizmo.Style.forColorAndCentered(box.color()));
        }
    }
}
