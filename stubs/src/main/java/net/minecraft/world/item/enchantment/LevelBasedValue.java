// Plain stand-in for the host's net.minecraft.world.item.enchantment.LevelBasedValue, for building and running this mod here; not the host's code.
package net.minecraft.world.item.enchantment;

/** A number that depends on the enchantment level. */
public interface LevelBasedValue {
    float calculate(int level);

    static LevelBasedValue constant(float value) { return level -> value; }

    static LevelBasedValue perLevel(float perLevel) { return level -> perLevel * level; }
}
