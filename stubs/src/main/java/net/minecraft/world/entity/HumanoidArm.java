// Plain stand-in for the host's net.minecraft.world.entity.HumanoidArm, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm getOpposite() { return this == LEFT ? RIGHT : LEFT; }
}
