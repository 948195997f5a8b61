// Plain stand-in for the host's net.minecraft.client.renderer.entity.EntityRendererProvider, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /** What renderers are built with. */
    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemModelResolver itemModelResolver;
        private final BlockModelResolver blockModelResolver;
        private final EntityModelSet modelSet;
        private final EquipmentLayerRenderer equipmentRenderer;

        /**
         * Carries only these five; the host's context also holds things such as the font and
         * resource manager.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemModelResolver itemModelResolver, BlockModelResolver blockModelResolver,
                       EntityModelSet modelSet, EquipmentLayerRenderer equipmentRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemModelResolver = itemModelResolver;
            this.blockModelResolver = blockModelResolver;
            this.modelSet = modelSet;
            this.equipmentRenderer = equipmentRenderer;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return this.entityRenderDispatcher; }

        public ItemModelResolver getItemModelResolver() { return this.itemModelResolver; }

        public BlockModelResolver getBlockModelResolver() { return this.blockModelResolver; }

        public EntityModelSet getModelSet() { return this.modelSet; }

        public EquipmentLayerRenderer getEquipmentRenderer() { return this.equipmentRenderer; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return this.modelSet.bakeLayer(layer); }
    }
}
