/*
 * Three cushion poses exposed through Minecraft's StringRepresentable, so getSerializedName yields
 * each pose's lowercase name, such as side_lying for SIDE_LYING.
 */
package com.zenralix.fansidea.gameplay.cushion;

import net.minecraft.util.StringRepresentable;

public enum CushionPose implements StringRepresentable {
    STANDING("standing"),
    LYING("lying"),
    SIDE_LYING("side_lying");

    private final String name;

    CushionPose(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
