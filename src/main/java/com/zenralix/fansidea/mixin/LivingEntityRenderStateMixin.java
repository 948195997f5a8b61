/*
 * Adds extra per-entity fields to the living-entity render state, so that values sampled while the
 * render state is extracted can be read later when the model is submitted. The renderer mixin
 * writes the flattening snapshot, the cushion pose and the ash-death values at the end of
 * extraction, and reads them during submission. The getters and setters only store and return
 * these values.
 */
package com.zenralix.fansidea.mixin;

import com.zenralix.fansidea.accessor.AshDeathRenderStateAccessor;
import com.zenralix.fansidea.accessor.CushionPoseRenderStateAccessor;
import com.zenralix.fansidea.accessor.FlattenProgressAccessor;
import com.zenralix.fansidea.gameplay.cushion.CushionPose;
import com.zenralix.fansidea.gameplay.flattening.FlatteningSnapshot;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public class LivingEntityRenderStateMixin implements FlattenProgressAccessor, CushionPoseRenderStateAccessor, AshDeathRenderStateAccessor {
    /**
     * Starts as the identity snapshot, so a state that is read before any extraction applies no
     * scaling.
     */
    @Unique private FlatteningSnapshot tanglanfansidea$flatteningSnapshot = FlatteningSnapshot.IDENTITY;
    /**
     * Null means no cushion pose, and the renderer then skips the cushion rotation.
     */
    @Unique private CushionPose tanglanfansidea$cushionPose;
    /**
     * Stays at -1 until extraction copies in the real entity id, which is then used to key the
     * captured ash-death model.
     */
    @Unique private int tanglanfansidea$ashDeathEntityId = -1;
    @Unique private float tanglanfansidea$ashDeathDarkenProgress;
    /**
     * Full opacity, zero darken progress and hidden=false are the same neutral values the renderer
     * pushes for states that carry no ash data.
     */
    @Unique private float tanglanfansidea$ashDeathModelOpacity = 1.0F;
    @Unique private boolean tanglanfansidea$ashDeathHidden;

    @Override
    public FlatteningSnapshot tanglanfansidea$getFlatteningSnapshot() {
        return tanglanfansidea$flatteningSnapshot;
    }

    @Override
    public void tanglanfansidea$setFlatteningSnapshot(FlatteningSnapshot value) {
        this.tanglanfansidea$flatteningSnapshot = value;
    }

    @Override
    public CushionPose tanglanfansidea$getCushionPose() {
        return tanglanfansidea$cushionPose;
    }

    @Override
    public void tanglanfansidea$setCushionPose(CushionPose value) {
        this.tanglanfansidea$cushionPose = value;
    }

    @Override
    public int tanglanfansidea$getAshDeathEntityId() {
        return tanglanfansidea$ashDeathEntityId;
    }

    @Override
    public void tanglanfansidea$setAshDeathEntityId(int value) {
        tanglanfansidea$ashDeathEntityId = value;
    }

    @Override
    public float tanglanfansidea$getAshDeathDarkenProgress() {
        return tanglanfansidea$ashDeathDarkenProgress;
    }

    @Override
    public void tanglanfansidea$setAshDeathDarkenProgress(float value) {
        tanglanfansidea$ashDeathDarkenProgress = value;
    }

    @Override
    public float tanglanfansidea$getAshDeathModelOpacity() {
        return tanglanfansidea$ashDeathModelOpacity;
    }

    @Override
    public void tanglanfansidea$setAshDeathModelOpacity(float value) {
        tanglanfansidea$ashDeathModelOpacity = value;
    }

    @Override
    public boolean tanglanfansidea$isAshDeathHidden() {
        return tanglanfansidea$ashDeathHidden;
    }

    @Override
    public void tanglanfansidea$setAshDeathHidden(boolean value) {
        tanglanfansidea$ashDeathHidden = value;
    }
}
