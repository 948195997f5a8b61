/*
 * Lottery rules: parsing a renamed paper into ticket numbers, drawing random numbers, building
 * ticket items, scoring matches and paying rewards. redeem ties these together. It reads the
 * ticket component, checks the draw id against LotterySavedData for pending, expired or
 * still-animating draws, and only after those checks pass does it count matches, give the reward
 * and consume one ticket. parseNumbers and randomNumbers both return distinct numbers sorted
 * ascending.
 */
package com.zenralix.fansidea.gameplay.lottery;

import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public final class LotteryManager {
    public static final int NUMBER_COUNT = 5;
    public static final int MIN_NUMBER = 1;
    public static final int MAX_NUMBER = 99;
    public static final int DRAW_TIME = 12_000;
    public static final int ANIMATION_TICKS = 160;
    public static final int HISTORY_DISPLAY_LIMIT = 10;
    public static final int HISTORY_DISPLAY_TICKS = 200;
    /**
     * Exactly five two-digit groups joined by dashes, with zero padding required, so 5-12-33-47-99
     * fails while 05-12-33-47-99 matches.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}");

    private LotteryManager() {
    }

    public static Optional<List<Integer>> parseNumbers(ItemStack paper) {
        Component name = paper.get(DataComponents.CUSTOM_NAME);
        if (name == null || !NUMBER_PATTERN.matcher(name.getString()).matches()) {
            return Optional.empty();
        }

        String[] parts = name.getString().split("-");
        List<Integer> numbers = new ArrayList<>(NUMBER_COUNT);
        for (String part : parts) {
            int number = Integer.parseInt(part);
            // The pattern admits 00 and repeated groups, so range and duplicate checks run on each
            // part. For example, 05-05-10-20-30 is rejected at the second 05.
            if (number < MIN_NUMBER || number > MAX_NUMBER || numbers.contains(number)) {
                return Optional.empty();
            }
            numbers.add(number);
        }
        // Sorting makes tickets typed in any order compare equal, so 47-05-99-12-33 parses to [5,
        // 12, 33, 47, 99].
        Collections.sort(numbers);
        return Optional.of(List.copyOf(numbers));
    }

    public static List<Integer> randomNumbers(RandomSource random) {
        List<Integer> pool = new ArrayList<>(MAX_NUMBER);
        for (int number = MIN_NUMBER; number <= MAX_NUMBER; number++) {
            pool.add(number);
        }
        // Shuffling all 99 values and taking the first NUMBER_COUNT gives distinct numbers.
        // Seeding java.util.Random from the RandomSource ties the draw to that source.
        Collections.shuffle(pool, new Random(random.nextLong()));
        List<Integer> result = new ArrayList<>(pool.subList(0, NUMBER_COUNT));
        Collections.sort(result);
        return List.copyOf(result);
    }

    public static ItemStack createTicket(long drawId, List<Integer> numbers, int multiplier) {
        // Stores the draw id, numbers and multiplier as the LOTTERY_TICKET component on a fresh
        // lottery item.
        ItemStack ticket = new ItemStack((ItemLike) ZenraLixFansIdeaItems.LOTTERY.get());
        ticket.set(
                (DataComponentType) ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get(),
                new LotteryTicketData(drawId, numbers, multiplier)
        );
        return ticket;
    }

    public static String formatNumbers(List<Integer> numbers) {
        // Zero-pads each number and joins them with dashes, so [3, 17] becomes 03-17, and an empty
        // list yields --.
        return numbers.stream()
                .map(LotteryManager::formatNumber)
                .reduce((left, right) -> left + "-" + right)
                .orElse("--");
    }

    public static String formatNumber(int number) {
        // Pads to at least two digits: 7 becomes 07, while 100 stays 100.
        return String.format(Locale.ROOT, "%02d", number);
    }

    public static int countMatches(List<Integer> ticket, List<Integer> draw) {
        // Counts the ticket numbers that appear in the draw. Putting the draw in a set makes each
        // lookup constant time.
        HashSet<Integer> winning = new HashSet<>(draw);
        return (int) ticket.stream().filter(winning::contains).count();
    }

    public static ItemStack createReward(int matches, int multiplier) {
        Item item;
        int baseCount;
        switch (matches) {
            case 1 -> {
                item = Items.BREAD;
                baseCount = 4;
            }
            case 2 -> {
                item = Items.IRON_INGOT;
                baseCount = 2;
            }
            case 3 -> {
                item = Items.EMERALD;
                baseCount = 4;
            }
            case 4 -> {
                item = Items.NETHERITE_INGOT;
                baseCount = 1;
            }
            case 5 -> {
                item = Items.ENCHANTED_GOLDEN_APPLE;
                baseCount = 1;
            }
            default -> {
                return ItemStack.EMPTY;
            }
        }
        // The count scales linearly with the multiplier, so 3 matches at multiplier 2 gives 8
        // emeralds. The count may exceed the item's max stack size, and giveToPlayer splits it up.
        return new ItemStack(item, baseCount * multiplier);
    }

    public static void giveToPlayer(Player player, ItemStack stack) {
        while (!stack.isEmpty()) {
            // Splits the stack into pieces no larger than the item's max stack size, so 100
            // netherite ingots go out as 64 and then 36.
            int amount = Math.min(stack.getCount(), stack.getMaxStackSize());
            ItemStack part = stack.copyWithCount(amount);
            stack.shrink(amount);
            // When the inventory add fails and part of the piece remains, that remainder is
            // dropped at the player.
            if (!player.getInventory().add(part) && !part.isEmpty()) {
                player.drop(part, false, Prediction.SERVER_ONLY);
            }
        }
    }

    public static RedemptionResult redeem(ServerPlayer player, ItemStack ticketStack) {
        LotteryTicketData ticket = (LotteryTicketData) ticketStack.get((DataComponentType) ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
        if (ticket == null) {
            return RedemptionResult.INVALID;
        }

        LotterySavedData saved = LotterySavedData.get(player.level().getServer());
        // The checks run in order. A draw id beyond the latest is still pending, and one below the
        // retained range or missing from the saved history has expired. The latest draw cannot be
        // redeemed until its animation ends. Each of these cases returns NOT_CONSUMED, so the
        // ticket stays.
        if (ticket.drawId() > saved.latestDrawId()) {
            player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.pending"));
            return RedemptionResult.NOT_CONSUMED;
        }
        if (ticket.drawId() < saved.earliestRetainedDrawId()) {
            player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.expired"));
            return RedemptionResult.NOT_CONSUMED;
        }

        Optional<LotteryDrawEntry> draw = saved.find(ticket.drawId());
        if (draw.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.expired"));
            return RedemptionResult.NOT_CONSUMED;
        }
        if (ticket.drawId() == saved.latestDrawId() && player.level().getGameTime() < saved.animationEnd()) {
            player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.drawing"));
            return RedemptionResult.NOT_CONSUMED;
        }

        // Matches are scored only after every check passes. Zero matches makes createReward return
        // EMPTY, which takes the lost branch.
        int matches = countMatches(ticket.numbers(), draw.get().numbers());
        ItemStack reward = createReward(matches, ticket.multiplier());
        if (!reward.isEmpty()) {
            giveToPlayer(player, reward);
            player.sendOverlayMessage(Component.translatable(
                    "message.tanglanfansidea.lottery.won", matches, ticket.multiplier()
            ));
        } else {
            player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.lost"));
        }

        // One ticket is consumed whether the draw won or lost.
        ticketStack.consume(1, player);
        // The result depends only on the match count.
        return matches > 0 ? RedemptionResult.WON : RedemptionResult.LOST;
    }

    public enum RedemptionResult {
        WON,
        LOST,
        NOT_CONSUMED,
        INVALID
    }
}
