// Plain stand-in for the host's net.neoforged.neoforge.client.event.EntityRenderersEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Collects model layer definitions by layer location. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            layerDefinitions.put(layerLocation, supplier);
        }

        public Map<ModelLayerLocation, Supplier<LayerDefinition>> getLayerDefinitions() { return Collections.unmodifiableMap(layerDefinitions); }
    }

    /** Collects the renderer provider of each entity type and block entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new LinkedHashMap<>();

        /**
         * Only records the provider in this event's own map, and registerBlockEntityRenderer below
         * does the same. In NeoForge these calls hand the provider straight to vanilla's
         * EntityRenderers.register and BlockEntityRenderers.register, so in this stub no provider
         * reaches the game's renderer registries.
         */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            entityRenderers.put(entityType, provider);
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType, BlockEntityRendererProvider<T, S> provider) {
            blockEntityRenderers.put(blockEntityType, provider);
        }

        public Map<EntityType<?>, EntityRendererProvider<?>> getEntityRenderers() { return Collections.unmodifiableMap(entityRenderers); }
        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> getBlockEntityRenderers() { return Collections.unmodifiableMap(blockEntityRenderers); }
    }

    /** Gives the built renderers (per entity type and per player skin type) so layers can be added to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
        private final Map<PlayerModelType, EntityRenderer<?, ?>> playerRenderers;
        private final EntityRendererProvider.Context context;
        private final EntityModelSet entityModels;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?, ?>> renderers, Map<PlayerModelType, EntityRenderer<?, ?>> playerRenderers,
                EntityRendererProvider.Context context, EntityModelSet entityModels) {
            this.renderers = renderers;
            this.playerRenderers = playerRenderers;
            this.context = context;
            this.entityModels = entityModels;
        }

        public Set<EntityType<?>> getEntityTypes() { return renderers.keySet(); }

        @SuppressWarnings("unchecked")
        public <T extends Entity, R extends EntityRenderer<T, ?>> R getRenderer(EntityType<? extends T> entityType) { return (R) renderers.get(entityType); }

        public Set<PlayerModelType> getSkins() { return playerRenderers.keySet(); }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<?, ?>> R getPlayerRenderer(PlayerModelType skin) { return (R) playerRenderers.get(skin); }

        public EntityModelSet getEntityModels() { return entityModels; }
        public EntityRendererProvider.Context getContext() { return context; }
    }
}
