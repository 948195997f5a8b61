// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.BoatRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

public class BoatRenderState extends EntityRenderState {
    public float yRot;
    public boolean isUnderWater;
}
