/*
 * Lottery ticket item, one per stack, whose tooltip shows the ticket data component and a draw
 * state computed against LotteryClientState.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.gameplay.lottery.LotteryClientState;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class LotteryItem extends Item {
    /**
     * stacksTo(1) is applied to the given properties, so each ticket stays in its own stack with
     * its own component.
     */
    public LotteryItem(Properties properties) { super(properties.stacksTo(1)); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {
        LotteryTicketData ticket = stack.get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
        // A stack without the ticket component shows only the red invalid line.
        if (ticket == null) { builder.accept(Component.translatable("tooltip.tanglanfansidea.lottery.invalid").withStyle(ChatFormatting.RED)); return; }
        builder.accept(Component.translatable("tooltip.tanglanfansidea.lottery.draw", ticket.drawId()).withStyle(ChatFormatting.GRAY));
        builder.accept(Component.translatable("tooltip.tanglanfansidea.lottery.numbers", LotteryManager.formatNumbers(ticket.numbers())).withStyle(ChatFormatting.GREEN));
        builder.accept(Component.translatable("tooltip.tanglanfansidea.lottery.multiplier", ticket.multiplier()).withStyle(ChatFormatting.GOLD));
        // Branch order decides the state: pending first, then expired, then drawing, else drawn.
        // Example with latest 5 and earliest retained 2: ticket 6 is pending, ticket 1 expired,
        // ticket 5 is drawing only while it is the active draw and game time is before the
        // animation end, otherwise drawn. Without a level in the context the drawing check fails
        // and the ticket reads as drawn.
        Component state;
        if (ticket.drawId() > LotteryClientState.latestDrawId()) state = Component.translatable("tooltip.tanglanfansidea.lottery.pending").withStyle(ChatFormatting.YELLOW);
        else if (ticket.drawId() < LotteryClientState.earliestRetainedDrawId()) state = Component.translatable("tooltip.tanglanfansidea.lottery.expired").withStyle(ChatFormatting.DARK_GRAY);
        else if (ticket.drawId() == LotteryClientState.activeDrawId() && context.level() != null && context.level().getGameTime() < LotteryClientState.animationEnd()) state = Component.translatable("tooltip.tanglanfansidea.lottery.drawing").withStyle(ChatFormatting.LIGHT_PURPLE);
        else state = Component.translatable("tooltip.tanglanfansidea.lottery.drawn").withStyle(ChatFormatting.AQUA);
        builder.accept(state);
    }
}
