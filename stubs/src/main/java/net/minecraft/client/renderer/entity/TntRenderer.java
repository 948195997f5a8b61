// Plain stand-in for the host's net.minecraft.client.renderer.entity.TntRenderer, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.TntRenderState;
import net.minecraft.world.entity.item.PrimedTnt;

public class TntRenderer extends EntityRenderer<PrimedTnt, TntRenderState> {
    public TntRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public TntRenderState createRenderState() { return new TntRenderState(); }
}
