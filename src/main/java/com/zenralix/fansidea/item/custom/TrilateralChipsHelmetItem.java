/*
 * Defines a helmet item whose model changes with wear, along with the armor material and equipment
 * asset key it uses. On each inventory tick, updateStageModel turns the stack's damage into a
 * remaining-durability fraction and picks one of three stage model ids. It writes that id to the
 * stack's item model component only when it differs from the current one.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;

import java.util.EnumMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public class TrilateralChipsHelmetItem extends Item {

    /**
     * Declared before the material because the material's initializer reads it, and a forward
     * reference there would not compile.
     */
    public static final ResourceKey<EquipmentAsset> TRILATERAL_CHIPS_HELMET_ASSET = ResourceKey.create(
            EquipmentAssets.ROOT_ID,
            Identifier.fromNamespaceAndPath("tanglanfansidea", "trilateral_chips_helmet")
    );

    /**
     * Durability factor 9, defence 4 for the helmet slot only, enchantability 10, generic equip
     * sound, no toughness or knockback resistance, and repair with items in the TRILATERAL_CHIPS
     * tag.
     */
    public static final ArmorMaterial TRILATERAL_CHIPS_ARMOR_MATERIAL = new ArmorMaterial(
            9,
            Util.make(
                    new EnumMap<>(ArmorType.class),
                    map -> map.put(ArmorType.HELMET, 4)
            ),
            10,
            SoundEvents.ARMOR_EQUIP_GENERIC,
            0.0F,
            0.0F,
            ZenraLixFansIdeaItemTagKeys.TRILATERAL_CHIPS,
            TRILATERAL_CHIPS_HELMET_ASSET
    );

    private static final Identifier MODEL_STAGE_1 = Identifier.fromNamespaceAndPath(
            "tanglanfansidea", "trilateral_chips_helmet_1");
    private static final Identifier MODEL_STAGE_2 = Identifier.fromNamespaceAndPath(
            "tanglanfansidea", "trilateral_chips_helmet_2");
    private static final Identifier MODEL_STAGE_3 = Identifier.fromNamespaceAndPath(
            "tanglanfansidea", "trilateral_chips_helmet_3");

    public TrilateralChipsHelmetItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        updateStageModel(stack);
    }

    private void updateStageModel(ItemStack stack) {
        int maxDamage = stack.getMaxDamage();
        // Items with no durability have no stage to show, and returning here also keeps the
        // division below from dividing by zero.
        if (maxDamage <= 0) return;

        int currentDamage = stack.getDamageValue();
        // Fraction of durability left: for example, max 99 and damage 40 give 1 - 40/99 ≈ 0.60,
        // which picks stage 2.
        float remainingRatio = 1.0F - (float) currentDamage / maxDamage;

        Identifier targetModel;
        // Bounds are strict, so exactly 0.66 falls to stage 2 and exactly 0.33 to stage 3, while
        // an undamaged stack (ratio 1.0) gets stage 1.
        if (remainingRatio > 0.66F) {
            targetModel = MODEL_STAGE_1;
        } else if (remainingRatio > 0.33F) {
            targetModel = MODEL_STAGE_2;
        } else {
            targetModel = MODEL_STAGE_3;
        }

        Identifier currentModel = stack.get(DataComponents.ITEM_MODEL);

        // currentModel is null when the component is absent, which counts as different, and
        // skipping equal writes avoids setting the component on every tick.
        if (!targetModel.equals(currentModel)) {
            stack.set(DataComponents.ITEM_MODEL, targetModel);
        }
    }
}
