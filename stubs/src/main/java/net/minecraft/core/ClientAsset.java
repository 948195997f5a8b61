// Plain stand-in for the host's net.minecraft.core.ClientAsset, for building and running this mod here; not the host's code.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    interface Texture extends ClientAsset {
        Identifier texturePath();
    }
}
