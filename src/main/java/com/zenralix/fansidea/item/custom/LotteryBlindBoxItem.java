/*
 * Blind box that, on the server, turns into one lottery ticket and is used up.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LotteryBlindBoxItem extends Item {
    public LotteryBlindBoxItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel serverLevel) {
            LotterySavedData saved = LotterySavedData.get(serverLevel.getServer());
            // The ticket gets the next draw id from the server's saved lottery data, random
            // numbers, and a multiplier from 1 to 100 inclusive, since nextInt(100) yields 0 to
            // 99.
            ItemStack ticket = LotteryManager.createTicket(saved.nextDrawId(), LotteryManager.randomNumbers(level.getRandom()), level.getRandom().nextInt(100) + 1);
            player.getItemInHand(hand).consume(1, player);
            LotteryManager.giveToPlayer(player, ticket);
            // A null player makes the sound play for everyone nearby, the opener included.
            level.playSound(null, player.blockPosition(), SoundEvents.BUNDLE_DROP_CONTENTS, SoundSource.PLAYERS, .8F, 1.1F);
        }
        // SUCCESS is returned on both client and server; only the server branch changes anything.
        return InteractionResult.SUCCESS;
    }
}
