// Plain stand-in for the host's net.minecraft.world.item.component.Fireworks, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
}
