// Plain stand-in for the host's net.minecraft.world.food.FoodProperties, for building and running this mod here; not the host's code.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
