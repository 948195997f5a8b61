// Plain stand-in for the host's net.minecraft.world.entity.AreaEffectCloud, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Only stores the cloud's settings and effects; unlike Minecraft's cloud, it never ages out,
 * changes radius or applies effects to nearby entities.
 */
public class AreaEffectCloud extends Entity {
    private float radius = 3.0F;
    private float radiusOnUse;
    private int duration = 600;
    private int waitTime = 20;
    private float potionDurationScale = 1.0F;
    private float radiusPerTick;
    private final java.util.List<MobEffectInstance> effects = new java.util.ArrayList<>();

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); }
    public AreaEffectCloud(Level level, double x, double y, double z) { this(EntityTypes.AREA_EFFECT_CLOUD, level); setPos(x, y, z); }

    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public void setRadiusOnUse(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
    public void setPotionDurationScale(float scale) { this.potionDurationScale = scale; }
    public void setRadiusPerTick(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
}
