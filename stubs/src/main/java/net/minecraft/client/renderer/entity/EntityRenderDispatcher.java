// Plain stand-in for the host's net.minecraft.client.renderer.entity.EntityRenderDispatcher, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Holds one renderer per entity type, built on first use from {@link EntityRenderers}; a type
 * without a provider gets a plain renderer that only reads the base state.
 */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private EntityRendererProvider.Context context;
    private boolean built;

    /** Sets what renderers are built with and drops the ones built so far. */
    public void setContext(EntityRendererProvider.Context context) {
        this.context = context;
        this.renderers.clear();
        this.built = false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (!this.built) {
            this.renderers.putAll(EntityRenderers.createEntityRenderers(this.context));
            this.built = true;
        }
        return (EntityRenderer<? super T, ?>) this.renderers.computeIfAbsent(entity.getType(), type -> new EntityRenderer<Entity, EntityRenderState>(this.context) {
            @Override
            public EntityRenderState createRenderState() { return new EntityRenderState(); }
        });
    }

    public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
        return getRenderer(entity).createRenderState(entity, partialTick);
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> void submit(S state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack, SubmitNodeCollector collector) {
        if (state.entityType == null) return;
        EntityRenderer<?, S> renderer = (EntityRenderer<?, S>) this.renderers.get(state.entityType);
        if (renderer == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
