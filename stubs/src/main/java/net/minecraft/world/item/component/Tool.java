// Plain stand-in for the host's net.minecraft.world.item.component.Tool, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

/** Marks a mining tool (DataComponents.TOOL): its mining speed and the damage each mined block costs. */
public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
