// Plain stand-in for the host's com.mojang.blaze3d.pipeline.RenderPipeline, for building and running this mod here; not the host's code.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

/** A named drawing setup. */
public record RenderPipeline(Identifier location) {
}
