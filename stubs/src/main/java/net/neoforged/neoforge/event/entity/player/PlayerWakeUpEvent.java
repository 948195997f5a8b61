// Plain stand-in for the host's net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    public PlayerWakeUpEvent(Player player) { super(player); }
}
