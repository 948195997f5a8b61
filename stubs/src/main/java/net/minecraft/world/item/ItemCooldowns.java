// Plain stand-in for the host's net.minecraft.world.item.ItemCooldowns, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Cooldown groups (the item's id) with the ticks left; {@link #tick()} counts them down. */
public class ItemCooldowns {
    private final Map<Identifier, Integer> cooldowns = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) { return cooldowns.containsKey(group(stack)); }
    public void addCooldown(ItemStack stack, int ticks) { addCooldown(group(stack), ticks); }
    public void addCooldown(Identifier group, int ticks) { if (ticks > 0) cooldowns.put(group, ticks); else cooldowns.remove(group); }
    public void tick() { cooldowns.replaceAll((k, v) -> v - 1); cooldowns.values().removeIf(v -> v <= 0); }

    private static Identifier group(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()); }
}
