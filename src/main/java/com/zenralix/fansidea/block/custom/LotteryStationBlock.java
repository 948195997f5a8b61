/*
 * Handles right-clicks on a lottery station block, for three cases: redeeming a lottery ticket
 * item, buying a new ticket, or showing the draw history. A lottery item is handed to
 * LotteryManager for redemption. Paper in the main hand with emeralds in the off hand buys a
 * ticket for the draw id from LotterySavedData.nextDrawId(). An empty-hand click falls through to
 * useWithoutItem, which sends recent draw history to every player. The attached block entity ticks
 * on the server only.
 */
package com.zenralix.fansidea.block.custom;

import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.LotteryStationBlockEntity;
import com.zenralix.fansidea.gameplay.lottery.LotteryManager;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.network.lottery.LotteryHistoryPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class LotteryStationBlock extends BaseEntityBlock {
    /**
     * Built by simpleCodec from the properties constructor and returned by codec().
     */
    public static final MapCodec<LotteryStationBlock> CODEC = simpleCodec(LotteryStationBlock::new);

    public LotteryStationBlock(Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<LotteryStationBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        // Off-hand clicks pass, so each click is handled once, from the main hand. It also matters
        // because the off hand holds the emeralds during a purchase.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        if (stack.isEmpty()) {
            // TRY_WITH_EMPTY_HAND lets the game go on to useWithoutItem, so an empty hand opens
            // the history.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        if (stack.is(ZenraLixFansIdeaItems.LOTTERY.get())) {
            // Redemption runs only on the server side. The client still returns SUCCESS so both
            // sides agree the click was used.
            if (player instanceof ServerPlayer serverPlayer) {
                LotteryManager.redeem(serverPlayer, stack);
            }
            return InteractionResult.SUCCESS;
        }

        // Any item other than a lottery ticket or paper leaves the click to other handlers.
        if (!stack.is(Items.PAPER)) {
            return InteractionResult.PASS;
        }

        // Paper with numbers in the main hand, emeralds in the off hand; the emerald count is the ticket multiplier
        ItemStack multiplierStack = player.getOffhandItem();
        List<Integer> numbers = LotteryManager.parseNumbers(stack).orElse(null);
        // Rejected when the off hand holds no emeralds or the paper's numbers fail to parse. The
        // message is sent from the server only, and SUCCESS is still returned so the click goes no
        // further.
        if (!multiplierStack.is(Items.EMERALD) || multiplierStack.isEmpty() || numbers == null) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("message.tanglanfansidea.lottery.invalid_purchase"));
            }
            return InteractionResult.SUCCESS;
        }

        if (!level.isClientSide()) {
            // The whole off-hand stack is the multiplier. For example, 5 emeralds give multiplier
            // 5, and all 5 are consumed together with one paper.
            int multiplier = multiplierStack.getCount();
            LotterySavedData data = LotterySavedData.get(level.getServer());
            // The ticket is built from values read before any stack is consumed, so shrinking the
            // stacks cannot change them.
            ItemStack ticket = LotteryManager.createTicket(data.nextDrawId(), numbers, multiplier);
            stack.consume(1, player);
            multiplierStack.consume(multiplier, player);
            LotteryManager.giveToPlayer(player, ticket);
            level.playSound(null, pos, SoundEvents.VILLAGER_YES, SoundSource.BLOCKS, 0.8F, 1.1F);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server sends the payload, and it goes to all players, not just the clicker. It
        // carries the dimension, the station position, the current game time plus 200 ticks, and
        // at most 10 recent completed draws.
        if (level instanceof ServerLevel serverLevel) {
            LotterySavedData data = LotterySavedData.get(serverLevel.getServer());
            PacketDistributor.sendToAllPlayers(new LotteryHistoryPayload(
                    serverLevel.dimension().identifier(),
                    pos,
                    serverLevel.getGameTime() + 200L,
                    data.recentCompletedDraws(10, serverLevel.getGameTime())
            ));
        }
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LotteryStationBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Clients get no ticker. On the server, createTickerHelper supplies the ticker only when
        // the given type matches the registered lottery station entity type.
        return level.isClientSide() ? null : createTickerHelper(
                blockEntityType,
                ZenraLixFansIdeaBlockEntities.LOTTERY_STATION_BLOCK_ENTITY.get(),
                (tickLevel, tickPos, tickState, blockEntity) -> LotteryStationBlockEntity.serverTick(tickLevel, tickPos, tickState, blockEntity)
        );
    }
}
