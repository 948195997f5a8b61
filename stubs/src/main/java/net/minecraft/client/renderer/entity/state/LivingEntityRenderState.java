// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.LivingEntityRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.SkullBlock;
import org.jspecify.annotations.Nullable;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float deathTime;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float scale = 1.0F;
    public boolean isBaby;
    public boolean hasRedOverlay;
    public boolean isInvisibleToPlayer;
    public final ItemStackRenderState headItem = new ItemStackRenderState();
    public SkullBlock.@Nullable Type wornHeadType;
    public @Nullable ResolvableProfile wornHeadProfile;
}
