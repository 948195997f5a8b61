// Plain stand-in for the host's net.minecraft.world.entity.player.PlayerSkin, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, PlayerModelType model) {
}
