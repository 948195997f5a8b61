// Plain stand-in for the host's net.minecraft.util.LightCoordsUtil, for building and running this mod here; not the host's code.
package net.minecraft.util;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/** Packed light values (block light in the low half, sky light in the high half). */
public final class LightCoordsUtil {
    /** Full brightness: no lighting is computed here. */
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightCoordsUtil() {}

    public static int getLightCoords(ClientLevel level, BlockPos pos) { return FULL_BRIGHT; }
}
