// Plain stand-in for the host's net.minecraft.world.level.gamerules.GameRule, for building and running this mod here; not the host's code.
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
    private final String id;
    private final T defaultValue;

    GameRule(String id, T defaultValue) { this.id = id; this.defaultValue = defaultValue; }

    T defaultValue() { return defaultValue; }

    @Override public String toString() { return "GameRule{" + id + "}"; }
}
