// Plain stand-in for the host's net.minecraft.client.particle.FlameParticle, for building and running this mod here; not the host's code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A small flame that drifts with its start motion, slowing down. */
public class FlameParticle extends SingleQuadParticle {
    public FlameParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd, sprite);
        this.friction = 0.96F;
        this.lifetime = 8;
    }
}
