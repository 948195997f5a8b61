// Plain stand-in for the host's net.minecraft.world.item.Item, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbility;
import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
    /** Block -> its item, filled by BlockItem's constructor (read by Block.asItem()). */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    private final @Nullable ResourceKey<Item> id;
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    private final Rarity rarity;
    private final String descriptionId;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
        this.components = new LinkedHashMap<>(properties.components);
        // This stub falls back to the key "item.unregistered" when the Properties carry no id,
        // whereas the game's Item constructor fails when no id was set.
        this.descriptionId = id == null ? "item.unregistered"
                : properties.descriptionPrefix + "." + id.identifier().getNamespace() + "." + id.identifier().getPath().replace('/', '.');
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override
    public Item asItem() { return this; }

    public @Nullable ResourceKey<Item> getId() { return id; }

    /** The components every new stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() { return components; }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public String getDescriptionId() { return descriptionId; }

    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /**
     * This stub always returns PASS, whereas the game's Item.use starts using a stack that has a
     * CONSUMABLE component.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {}

    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }

    /** Eating/drinking: a stack with a CONSUMABLE component is consumed (its effects applied, one item used). */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        net.minecraft.world.item.component.Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}

    /**
     * This stub always returns 0 here and NONE below; for a consumable stack, the game returns
     * that component's consume time and animation.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.NONE; }

    /**
     * This stub does nothing and returns false, whereas in the game a stack with a TOOL component
     * takes that tool's per-block damage when it breaks a block that is not instantly mined, and
     * the call returns true.
     */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity owner) { return false; }

    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {}

    /** The block the player looks at within reach (a miss at the ray's end when none). */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(player.blockInteractionRange()));
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    @Override
    public String toString() { return id == null ? "item" : id.identifier().toString(); }

    public interface TooltipContext {
        @Nullable Level level();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        String descriptionPrefix = "item";
        @Nullable ResourceKey<Item> id;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }

        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; this.maxStackSize = 1; return this; }

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        public Properties fireResistant() { this.fireResistant = true; return this; }

        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }

        public Properties useBlockDescriptionPrefix() { this.descriptionPrefix = "block"; return this; }

        public <T> Properties component(DataComponentType<T> type, T value) {
            if (value == null) components.remove(type); else components.put(type, value);
            return this;
        }

        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }

        public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            durability(type.getDurability(material.durability()));
            attributes(material.createAttributes(type));
            return component(DataComponents.EQUIPPABLE, Equippable.builder(type.getSlot())
                    .setEquipSound(material.equipSound()).setAsset(material.assetId()).build());
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            durability(material.durability());
            attributes(material.createToolAttributes(attackDamage, attackSpeed));
            return component(DataComponents.TOOL, new Tool(material.speed(), 1));
        }

        /** The nine spear tuning numbers are kept by the host for its charge attack; the stand-in keeps only the durability. */
        public Properties spear(ToolMaterial material, float a, float b, float c, float d, float e, float f, float g, float h, float i) {
            return durability(material.durability());
        }
    }
}
