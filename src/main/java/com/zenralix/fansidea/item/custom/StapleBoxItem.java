package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.StapleBoxContents;
import com.zenralix.fansidea.data.component.StaplerContents;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Staple Box - Container item for stapler storage and transfer
 *
 * Features:
 * - Stores staples of one type (tooltip shows a capacity of 256)
 * - Right-click with staple: Add one staple
 * - Right-click with stapler: Transfer one staple
 * - Stacks to 1
 */
public class StapleBoxItem extends Item {

    /**
     * Create a new staple box item
     *
     * @param id Item registry identifier
     */
    public StapleBoxItem(Identifier id) {
        // One box per stack, so use() always edits the contents of exactly one box.
        super(new Properties()
                .stacksTo(1)
                .setId(ResourceKey.create(Registries.ITEM, id)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack boxStack = player.getItemInHand(hand);
        // The box can be in either hand, and the item in the opposite hand decides the action.
        // Staples are tested before staplers.
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND;
        ItemStack otherStack = player.getItemInHand(otherHand);

        // Right-click with staple: add to box
        if (otherStack.getItem() instanceof StapleItem stapleItem) {
            return handleAddToBox(level, player, boxStack, otherStack, stapleItem, otherHand);
        }

        // Right-click with stapler: transfer to stapler
        if (otherStack.getItem() instanceof StaplerItem) {
            return handleTransferToStapler(level, player, boxStack, otherStack);
        }

        return InteractionResult.FAIL;
    }

    /**
     * Handle right-click with staple item: add to box
     */
    private InteractionResult handleAddToBox(Level level, Player player,
                                             ItemStack boxStack, ItemStack otherStack,
                                             StapleItem stapleItem, InteractionHand otherHand) {
        // A box without the component counts as empty; the component is first written on the first
        // add.
        StapleBoxContents contents = boxStack.getOrDefault(
                ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(),
                StapleBoxContents.EMPTY);

        StaplerContents.StapleType type = stapleItem.getStapleType();

        // Check if can add
        if (!contents.canAdd(type)) {
            // StapleBoxContents alone decides whether this type fits.
            return InteractionResult.FAIL;
        }

        // Client side just animates
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Add one staple to box
        StapleBoxContents newContents = contents.addOne(type);
        boxStack.set(ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(), newContents);

        // Consume the staple
        otherStack.shrink(1);
        // An emptied stack is replaced in the hand with ItemStack.EMPTY.
        if (otherStack.isEmpty()) {
            player.setItemInHand(otherHand, ItemStack.EMPTY);
        }

        // Play sound
        level.playSound(null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.CHAIN_PLACE, SoundSource.PLAYERS,
                0.5F, 1.0F);

        return InteractionResult.SUCCESS;
    }

    /**
     * Handle right-click with stapler: transfer one staple
     */
    private InteractionResult handleTransferToStapler(Level level, Player player,
                                                      ItemStack boxStack, ItemStack staplerStack) {
        StapleBoxContents boxContents = boxStack.getOrDefault(
                ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(),
                StapleBoxContents.EMPTY);

        // Check if box has staples
        if (boxContents.isEmpty()) {
            return InteractionResult.FAIL;
        }

        // Check if stapler is full
        StaplerContents staplerContents = StaplerItem.getContents(staplerStack);
        // A full stapler refuses the transfer, and the box keeps its staple.
        if (staplerContents.isFull()) {
            return InteractionResult.FAIL;
        }

        // Client side just animates
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Relies on a non-empty box always carrying a type; if it did not, orElseThrow would throw
        // here.
        StaplerContents.StapleType type = boxContents.stapleType().orElseThrow();

        // Add to stapler
        StaplerItem.setContents(staplerStack, staplerContents.addStaple(type));

        // Remove from box
        boxStack.set(ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(), boxContents.removeOne());

        // Play sound
        level.playSound(null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.CHAIN_PLACE, SoundSource.PLAYERS,
                0.5F, 1.0F);

        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> textConsumer, TooltipFlag tooltipFlag) {
        StapleBoxContents contents = stack.getOrDefault(
                ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(),
                StapleBoxContents.EMPTY);

        if (contents.isEmpty()) {
            textConsumer.accept(Component.translatable("item.tanglanfansidea.staple_box.empty"));
        } else {
            // The raw enum constant name is shown, not a translated name. "?" appears only for a
            // non-empty box with no type.
            String typeName = contents.stapleType()
                    .map(Enum::name)
                    .orElse("?");

            // 256 is a fixed number shown as the capacity; it is not read from StapleBoxContents.
            textConsumer.accept(Component.translatable(
                    "item.tanglanfansidea.staple_box.ammo",
                    typeName,
                    contents.count(),
                    256
            ));
        }
    }
}
