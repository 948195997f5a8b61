// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.WolfRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

public class WolfRenderState extends LivingEntityRenderState {
}
