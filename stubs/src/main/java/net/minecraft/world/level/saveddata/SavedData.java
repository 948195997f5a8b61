// Plain stand-in for the host's net.minecraft.world.level.saveddata.SavedData, for building and running this mod here; not the host's code.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() { dirty = true; }

}
