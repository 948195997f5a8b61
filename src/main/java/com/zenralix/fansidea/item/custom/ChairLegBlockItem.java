package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.block.entity.ChairLegBlockEntity;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Places a chair leg. The Hard Edge level on the item goes into the placed leg's block entity,
 * where ChairLegBlock reads it to scale the tumble damage.
 */
public class ChairLegBlockItem extends BlockItem {
    public ChairLegBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        // Read before placing: placing the last item empties the stack and its enchantments.
        int hardEdgeLevel = getHardEdgeLevel(context.getLevel(), context.getItemInHand());
        InteractionResult result = super.place(context);
        if (result.consumesAction()
                && context.getLevel().getBlockEntity(context.getClickedPos()) instanceof ChairLegBlockEntity chairLeg) {
            chairLeg.setHardEdgeLevel(hardEdgeLevel);
        }
        return result;
    }

    /**
     * 0 when the stack lacks the enchantment or the registry has no entry for it.
     */
    private static int getHardEdgeLevel(Level level, ItemStack stack) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        return level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ZenraLixFansIdeaEnchantments.HARD_EDGE)
                .map(enchantments::getLevel)
                .orElse(0);
    }
}
