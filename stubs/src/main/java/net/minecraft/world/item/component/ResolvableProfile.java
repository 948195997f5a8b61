// Plain stand-in for the host's net.minecraft.world.item.component.ResolvableProfile, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

public class ResolvableProfile {
}
