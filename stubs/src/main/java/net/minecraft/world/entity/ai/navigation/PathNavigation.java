// Plain stand-in for the host's net.minecraft.world.entity.ai.navigation.PathNavigation, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import org.jspecify.annotations.Nullable;

/** Keeps the requested target; finds no path (no AI here), so moveTo answers false. */
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity target;
    private boolean canFloat;
    private float requiredPathLength = 16.0F;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    public boolean moveTo(Entity entity, double speed) { this.target = entity; return false; }
    public @Nullable Path getPath() { return null; }
    public void stop() { this.target = null; }
    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
    public void setRequiredPathLength(float length) { this.requiredPathLength = length; }
}
