package com.zenralix.fansidea.accessor;

import com.zenralix.fansidea.gameplay.cushion.CushionPose;

import org.jspecify.annotations.Nullable;

/**
 * Accessor for attaching CushionPose data to a render state.
 */
public interface CushionPoseRenderStateAccessor {
    /**
     * Null means no cushion pose is attached to this render state.
     */
    @Nullable CushionPose tanglanfansidea$getCushionPose();
    void tanglanfansidea$setCushionPose(@Nullable CushionPose pose);
}
