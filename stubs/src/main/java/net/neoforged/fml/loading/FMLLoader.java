// Plain stand-in for the host's net.neoforged.fml.loading.FMLLoader, for building and running this mod here; not the host's code.
package net.neoforged.fml.loading;

/** The loader state this run has: one instance, development (not production) unless set otherwise. */
public class FMLLoader {
    private static final FMLLoader CURRENT = new FMLLoader();
    private boolean production;

    public static FMLLoader getCurrent() { return CURRENT; }

    public boolean isProduction() { return production; }
    public void setProduction(boolean production) { this.production = production; }
}
