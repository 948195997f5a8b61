// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.EntityRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/** What a renderer read from an entity for one frame, plus extra data by key. */
public class EntityRenderState {
    public static final int NO_OUTLINE = 0;
    public @Nullable EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float partialTick;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public float eyeHeight;
    public boolean isInvisible;
    public boolean displayFireAnimation;
    public int lightCoords = 0xF000F0;
    public int outlineColor = NO_OUTLINE;
    public @Nullable Component nameTag;
    public @Nullable Component scoreText;
    public final List<ShadowPiece> shadowPieces = new ArrayList<>();
    public @Nullable List<LeashState> leashStates;
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getRenderData(ContextKey<T> key) { return (T) this.renderData.get(key); }

    public <T> void setRenderData(ContextKey<T> key, @Nullable T value) {
        if (value == null) this.renderData.remove(key);
        else this.renderData.put(key, value);
    }

    public record ShadowPiece() {
    }

    /** One leash drawn from start to end; offset is start relative to the entity. */
    public static class LeashState {
        public Vec3 offset = Vec3.ZERO;
        public Vec3 start = Vec3.ZERO;
        public Vec3 end = Vec3.ZERO;
        public boolean slack = true;
    }
}
