// Plain stand-in for the host's net.minecraft.client.renderer.block.dispatch.BlockModelRotation, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.OctahedralGroup;
import com.mojang.math.Quadrant;
import net.minecraft.client.resources.model.ModelState;

public record BlockModelRotation(OctahedralGroup rotation) implements ModelState {
    public static final BlockModelRotation IDENTITY = new BlockModelRotation(Quadrant.fromXYAngles(Quadrant.R0, Quadrant.R0));
}
