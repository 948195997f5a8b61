// Plain stand-in for the host's net.minecraft.client.model.Model, for building and running this mod here; not the host's code.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

/** A part tree plus the render type chosen per texture. setupAnim resets the parts to their start pose. */
public abstract class Model<S> {
    protected final ModelPart root;
    protected final Function<Identifier, RenderType> renderType;
    private final List<ModelPart> allParts;

    public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
        this.allParts = root.getAllParts();
    }

    public final RenderType renderType(Identifier texture) { return this.renderType.apply(texture); }

    public ModelPart root() { return this.root; }

    public void setupAnim(S state) { resetPose(); }

    public final void resetPose() {
        for (ModelPart part : this.allParts) part.resetPose();
    }

    public static class Simple extends Model<Unit> {
        public Simple(ModelPart root, Function<Identifier, RenderType> renderType) { super(root, renderType); }
    }
}
