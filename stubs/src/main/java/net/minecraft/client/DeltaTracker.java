// Plain stand-in for the host's net.minecraft.client.DeltaTracker, for building and running this mod here; not the host's code.
package net.minecraft.client;

/** The partial tick and frame time; plain values that can be set. */
public class DeltaTracker {
    private float gameTimeDeltaPartialTick;
    private float realtimeDeltaTicks = 1.0F;

    public float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame) { return this.gameTimeDeltaPartialTick; }

    public float getRealtimeDeltaTicks() { return this.realtimeDeltaTicks; }

    public void set(float gameTimeDeltaPartialTick, float realtimeDeltaTicks) {
        this.gameTimeDeltaPartialTick = gameTimeDeltaPartialTick;
        this.realtimeDeltaTicks = realtimeDeltaTicks;
    }
}
