// Plain stand-in for the host's net.minecraft.client.model.player.PlayerModel, for building and running this mod here; not the host's code.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
    }

    @Override
    public void setupAnim(AvatarRenderState state) { super.setupAnim(state); }
}
