/*
 * Exposes the id of the entity whose animation a render state shows.
 */
package com.zenralix.fansidea.animation;

public interface AnimatableRenderState {
    int animationEntityId();
}
