// Plain stand-in for the host's net.minecraft.client.resources.model.sprite.Material, for building and running this mod here; not the host's code.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier sprite) {
}
