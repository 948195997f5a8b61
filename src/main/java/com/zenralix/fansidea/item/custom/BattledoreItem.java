/*
 * Cycles a mode stored as a data component on the held stack each time the item is used, and shows
 * the current mode in the tooltip. Use runs on both client and server, so each side updates the
 * stack, while only the server sends the overlay message and plays the click sound. The overlay
 * message and the tooltip build their text from the same translation key, wrapping the mode's own
 * description key.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.BattledoreMode;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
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

public class BattledoreItem extends Item {

    public BattledoreItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BattledoreMode currentMode = stack.get(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get());
        // A stack that has never been used has no component, so its first use sets LIFT; after
        // that, each use steps to whatever next() returns.
        BattledoreMode nextMode = currentMode == null ? BattledoreMode.LIFT : currentMode.next();

        stack.set(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get(), nextMode);
        if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.translatable(
                    "item.tanglanfansidea.battledore.mode",
                    Component.translatable(nextMode.getDescriptionKey())
            ));
            // Passing null as the player makes the sound play for every nearby listener, including
            // the user.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.UI_BUTTON_CLICK, SoundSource.PLAYERS, 0.5F, 1.4F);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        BattledoreMode mode = stack.get(ZenraLixFansIdeaDataComponents.BATTLEDORE_MODE.get());
        // Stacks that have never been switched carry no mode, so they show no mode line.
        if (mode != null) {
            tooltipComponents.accept(Component.translatable(
                    "item.tanglanfansidea.battledore.mode",
                    Component.translatable(mode.getDescriptionKey())
            ));
        }
    }
}
