// Plain stand-in for the host's net.minecraft.client.resources.model.ModelBakery, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.client.renderer.rendertype.RenderType;

public class ModelBakery {
    /** One crack render type per break stage 0 to 9. */
    public static final List<RenderType> DESTROY_TYPES = createDestroyTypes();

    private static List<RenderType> createDestroyTypes() {
        List<RenderType> types = new ArrayList<>();
        for (int i = 0; i < 10; i++) types.add(RenderTypes.crumbling(Identifier.withDefaultNamespace("block/destroy_stage_" + i)));
        return List.copyOf(types);
    }
}
