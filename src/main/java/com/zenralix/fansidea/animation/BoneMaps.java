package com.zenralix.fansidea.animation;

import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * Shared bone-name → {@link ModelPart} maps for animations.
 */
public final class BoneMaps {

    /**
     * Static helpers only. The humanoid map is immutable, and Map.of throws if any part is null.
     */
    private BoneMaps() {}

    /**
     * Humanoid skeleton bones. Works for any entity using a {@link HumanoidModel}.
     */
    public static Map<String, ModelPart> humanoid(HumanoidModel<?> model) {
        // "root" points at the model's root ModelPart, so animations can move/turn
        // the entire model at once.
        return Map.of(
            "body", model.body,
            "head", model.head,
            "rightArm", model.rightArm,
            "leftArm", model.leftArm,
            "rightLeg", model.rightLeg,
            "leftLeg", model.leftLeg,
            "root", model.root()
        );
    }
}
