// Plain stand-in for the host's net.minecraft.world.entity.player.Player, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The menu the player has open (null here until openMenu opens one; the host starts with the inventory menu). */
    public net.minecraft.world.inventory.@Nullable AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(EntityTypes.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }

    @Override public void tick() { super.tick(); cooldowns.tick(); }

    /**
     * The main hand is the selected slot of the main slots, as in the game.
     */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack); else super.setItemSlot(slot, stack); }

    /**
     * Fixed false here, and hasInfiniteMaterials follows it; in the game it depends on the game
     * mode.
     */
    public boolean isCreative() { return false; }
    /** True only for the player of this client (LocalPlayer). */
    public boolean isLocalPlayer() { return false; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Fixed here; the game reads the block interaction range attribute, which can change.
     */
    public double blockInteractionRange() { return 4.5; }
    /**
     * Deals the whole attack damage attribute; the game's attack also scales it by the attack
     * cooldown and adds criticals, knockback and sweeps.
     */
    public void attack(Entity target) { target.hurtServer(level() instanceof ServerLevel sl ? sl : null, createDamageSource(), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)); }
    public DamageSource createDamageSource() { return damageSources().playerAttack(this); }
    /**
     * Does nothing here; the game resets the attack cooldown.
     */
    public void resetOnlyAttackStrengthTicker() { }
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return openMenu(provider); }
    public void sendOverlayMessage(Component message) { }
    public void sendSystemMessage(Component message) { }
    @Override public boolean isSpectator() { return false; }
    public boolean hasInfiniteMaterials() { return isCreative(); }

    public void awardStat(Identifier stat) { awardStat(Stats.CUSTOM.get(stat), 1); }
    public void awardStat(Identifier stat, int amount) { awardStat(Stats.CUSTOM.get(stat), amount); }
    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }
    public void awardStat(Stat<?> stat, int amount) { }

    /** Throws the stack out at the player's eyes as a new item entity in the level. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean thrownFromHand, Prediction prediction) {
        if (stack.isEmpty()) return null;
        // No throw motion is given here, so the item starts at rest, and thrownFromHand and
        // prediction are ignored.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        level().addFreshEntity(entity);
        return entity;
    }
}
