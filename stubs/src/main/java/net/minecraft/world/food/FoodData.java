// Plain stand-in for the host's net.minecraft.world.food.FoodData, for building and running this mod here; not the host's code.
package net.minecraft.world.food;

/** A player's hunger: food level (0-20) and saturation. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public float getSaturationLevel() { return saturationLevel; }

    public void setSaturation(float saturation) { this.saturationLevel = saturation; }

    /** Adds the food's nutrition (up to 20) and saturation (up to the food level). */
    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturationLevel = Math.min(foodLevel, saturationLevel + food.saturation());
    }
}
