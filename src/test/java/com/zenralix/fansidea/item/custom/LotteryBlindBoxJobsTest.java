/*
 * Tests the lottery blind box: opening thirty of forty boxes must give thirty separate tickets,
 * each for the draw that was next before opening, with five sorted distinct numbers from 1 to 99
 * and a multiplier from 1 to 100. The test reads the next draw id from the server's lottery saved
 * data first, uses the box item thirty times, then scans every inventory slot for the ticket data
 * component.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.gameplay.lottery.LotteryTicketData;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J48: opening a lottery blind box gives a random ticket for the next draw. */
class LotteryBlindBoxJobsTest extends ModTest {
    @Test
    void j48EachBoxGivesOneRandomTicketForTheNextDrawWithAMultiplierUpTo100() {
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        ItemStack boxes = new ItemStack(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get(), 40);
        player.setItemInHand(InteractionHand.MAIN_HAND, boxes);
        // Read before any box is opened, so every ticket can be checked against the same draw id.
        long next = LotterySavedData.get(server()).nextDrawId();
        Set<Integer> multipliers = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            assertEquals(InteractionResult.SUCCESS, boxes.getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
        }
        // Each use spends exactly one box: 40 - 30 = 10 remain in hand.
        assertEquals(10, boxes.getCount());
        int tickets = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            LotteryTicketData ticket = player.getInventory().getItem(slot).get(ZenraLixFansIdeaDataComponents.LOTTERY_TICKET.get());
            // Slots without the ticket component, including the remaining boxes and empty slots,
            // are skipped.
            if (ticket == null) continue;
            tickets++;
            assertEquals(next, ticket.drawId());
            // Counting distinct in-range values and expecting 5 rejects duplicates as well as
            // numbers outside 1 to 99.
            assertEquals(5, ticket.numbers().stream().distinct().filter(n -> n >= 1 && n <= 99).count());
            assertEquals(ticket.numbers().stream().sorted().toList(), ticket.numbers());
            assertTrue(ticket.multiplier() >= 1 && ticket.multiplier() <= 100);
            multipliers.add(ticket.multiplier());
        }
        assertEquals(30, tickets); // tickets never stack
        // With thirty tickets, finding more than one distinct multiplier shows the multiplier is
        // rolled per ticket rather than fixed.
        assertTrue(multipliers.size() > 1);
    }
}
