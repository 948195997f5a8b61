/*
 * Burner block whose only block-state property is the LIT flag. Its right-click handlers change
 * that flag on the server and report each action to the ALCOHOL_BURNER_ACTION advancement trigger.
 * useItemOn lights an unlit burner in one of two ways: flint and steel is a safe ignite and costs
 * one point of durability, while a held lit burner is a dangerous ignite and is not used up. An
 * empty hand is routed on to useWithoutItem, which puts a lit burner out. setPlacedBy reports
 * dangerous heating, and the server-only ticker hands every tick to
 * AlcoholBurnerBlockEntity.serverTick.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AlcoholBurnerActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.AlcoholBurnerBlockEntity;
import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * 酒精灯。
 * <p>
 * 打火石或另一盏点燃的酒精灯可以点燃它，空手可以掐灭它（灯帽的熄灭在 AlcoholBurnerCapItem 里）。
 * 点燃的酒精灯会烤上方一到两格的酒精灯，见 AlcoholBurnerBlockEntity。
 */
public class AlcoholBurnerBlock extends Block implements EntityBlock {

    /**
     * Also read from item stacks through the BLOCK_STATE component, so a lit burner item places a
     * lit burner.
     */
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public AlcoholBurnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every new burner starts unlit. setValue works here only because
        // createBlockStateDefinition registered LIT.
        this.registerDefaultState(this.stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // LIT is the only property, so the block has exactly two states.
        builder.add(LIT);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        // An empty hand goes on to useWithoutItem. Any other item passes, so the cap's own useOn
        // can put a lit burner out.
        if (stack.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // A lit burner passes for every non-empty item, so flint and steel is not damaged on it
        // and the cap item's own use can run.
        if (state.getValue(LIT)) {
            return InteractionResult.PASS;
        }

        AlcoholBurnerActionTrigger.Action action;
        if (stack.is(Items.FLINT_AND_STEEL)) {
            action = AlcoholBurnerActionTrigger.Action.SAFE_IGNITE;
        } else if (AlcoholBurnerRules.isLitBurner(stack)) {
            // The lit burner in hand is only a flame; it is not used up.
            action = AlcoholBurnerActionTrigger.Action.DANGEROUS_IGNITE;
        } else {
            // Any item that is neither flint and steel nor a lit burner passes, leaving the item's
            // own use to run.
            return InteractionResult.PASS;
        }

        // Lighting happens on the server only. The sound, durability loss and trigger follow only
        // when setBlock reports that the state really changed.
        if (!level.isClientSide() && level.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL)) {
            level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            if (action == AlcoholBurnerActionTrigger.Action.SAFE_IGNITE) {
                // Only flint and steel is damaged, by one point; a lit burner used as the flame
                // stays as it is.
                stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
            }
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get().trigger(serverPlayer, action);
            }
        }
        // SUCCESS is returned on both sides, and also when the server's setBlock did not change
        // anything.
        return InteractionResult.SUCCESS;
    }

    /**
     * Pinching out a lit burner with a bare hand.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // A bare hand on an unlit burner does nothing and passes.
        if (!state.getValue(LIT)) {
            return InteractionResult.PASS;
        }
        // Uses the same server-only, change-gated pattern as lighting. Putting the flame out by
        // hand is always reported as dangerous.
        if (!level.isClientSide() && level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL)) {
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.7F, 1.0F);
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get().trigger(serverPlayer, AlcoholBurnerActionTrigger.Action.DANGEROUS_EXTINGUISH);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Placing a burner one or two blocks above a lit one, the two heights the lit burner's block
     * entity heats, counts as dangerous heating.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only a ServerPlayer placer counts. For example, a burner placed at y=65 fires the
        // trigger if a lit burner sits at y=64 or y=63.
        if (placer instanceof ServerPlayer serverPlayer && (isLitBurner(level, pos.below()) || isLitBurner(level, pos.below(2)))) {
            ZenraLixFansIdeaTriggers.ALCOHOL_BURNER_ACTION.get().trigger(serverPlayer, AlcoholBurnerActionTrigger.Action.DANGEROUS_HEAT);
        }
    }

    private static boolean isLitBurner(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The block type is checked first, so getValue(LIT) is never asked of a state that lacks
        // the property.
        return state.getBlock() instanceof AlcoholBurnerBlock && state.getValue(LIT);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each burner position gets its own block entity, which keeps the heating count used by
        // serverTick.
        return new AlcoholBurnerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The heating count runs on the server only. The cast relies on the type check.
        if (level.isClientSide() || type != ZenraLixFansIdeaBlockEntities.ALCOHOL_BURNER_BLOCK_ENTITY.get()) return null;
        return (lvl, pos, st, be) -> AlcoholBurnerBlockEntity.serverTick(lvl, pos, st, (AlcoholBurnerBlockEntity) be);
    }
}
