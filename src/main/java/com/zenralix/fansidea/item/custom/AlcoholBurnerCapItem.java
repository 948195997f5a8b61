/*
 * Puts out alcohol burners in two ways. Using the cap on a lit AlcoholBurnerBlock sets its LIT
 * property to false, plays the extinguish sound and fires the SAFE_EXTINGUISH advancement trigger
 * for a server player. Using it from the main hand while a lit AlcoholBurnerItem is in the off
 * hand unlights that stack.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AlcoholBurnerActionTrigger;
import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AlcoholBurnerCapItem extends Item {
    public AlcoholBurnerCapItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);

        // Unlit burners and any other block give PASS, so other interactions can still run.
        if (!(state.getBlock() instanceof AlcoholBurnerBlock) || !state.getValue(AlcoholBurnerBlock.LIT)) {
            return InteractionResult.PASS;
        }
		// Only the server changes the block, and the sound and advancement follow only when
		// setBlock reports a change; the client still returns SUCCESS for the hand swing.
		if (level instanceof ServerLevel && level.setBlock(pos, state.setValue(AlcoholBurnerBlock.LIT, false), Block.UPDATE_ALL)) {
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.7F, 1.0F);
			if (context.getPlayer() instanceof ServerPlayer player) {
				ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get().trigger(player, AlcoholBurnerActionTrigger.Action.SAFE_EXTINGUISH);
			}
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack burner = player.getOffhandItem();
        // Only a main-hand use with a lit burner in the off hand counts; this path fires no
        // advancement trigger.
        if (hand != InteractionHand.MAIN_HAND || !(burner.getItem() instanceof AlcoholBurnerItem) || !AlcoholBurnerItem.isLit(burner)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            AlcoholBurnerItem.setLit(burner, false);
            level.playSound(null, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.7F, 1.0F);
        }
        return InteractionResult.SUCCESS;
    }
}
