/*
 * Handles a torch block whose block entity stores firework stars and a flight level, and which
 * turns into a launched firework entity. Placing it copies data from the item into the block
 * entity. Using a firework star on it adds that star. A non-spectator player standing inside it on
 * the server removes the block and spawns a FireworkTorchEntity built from the stored data. The
 * three behaviours live in package-visible static helpers, and the overrides only forward to them.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.FireworkTorchBlockEntity;
import com.zenralix.fansidea.entity.custom.FireworkTorchEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class FireworkTorchBlock extends TorchBlock implements EntityBlock {
    public FireworkTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FireworkTorchBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Runs after super so the block entity already exists at pos when the item data is
        // applied.
        applyPlacementData(level, pos, stack);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        return tryAddStar(stack, level, pos, player);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                                InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        tryLaunch(state, level, pos, entity);
    }

    static void applyPlacementData(Level level, BlockPos pos, ItemStack stack) {
        // Only the server writes item data into the block entity; the client returns early.
        if (level.isClientSide()) {
            return;
        }

        if (level.getBlockEntity(pos) instanceof FireworkTorchBlockEntity blockEntity) {
            blockEntity.applyFromItem(stack);
        }
    }

    static InteractionResult tryAddStar(ItemStack stack, Level level, BlockPos pos, Player player) {
        // PASS lets other interactions run when the held item is not a firework star or the block
        // entity at pos is missing.
        if (!stack.is(Items.FIREWORK_STAR)
            || !(level.getBlockEntity(pos) instanceof FireworkTorchBlockEntity blockEntity)) {
            return InteractionResult.PASS;
        }

        // On the client this reports SUCCESS without touching the block entity or the stack; the
        // server decides whether the star is actually added.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        FireworkExplosion explosion = stack.get(DataComponents.FIREWORK_EXPLOSION);
        // A star with no FIREWORK_EXPLOSION component, or one that addStar rejects, is left in the
        // hand and the result is PASS.
        if (explosion == null || !blockEntity.addStar(explosion)) {
            return InteractionResult.PASS;
        }

        // The stack is reduced only after addStar has accepted the star; consume takes the player
        // so the player-aware stack rules apply.
        stack.consume(1, player);
        // Passing null as the player makes the sound play for every nearby player, including the
        // one who added the star.
        level.playSound(null, pos, SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.BLOCKS, 0.7F, 1.2F);
        return InteractionResult.SUCCESS;
    }

    static void tryLaunch(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Launching happens only on the server, only for players, and never for spectators.
        if (!(level instanceof ServerLevel serverLevel)
            || !(entity instanceof Player player)
            || player.isSpectator()
            || !(level.getBlockEntity(pos) instanceof FireworkTorchBlockEntity blockEntity)) {
            return;
        }

        int flightLevel = blockEntity.getFlightLevel();
        // The flight level and a copy of the stars are read before removal, because removing the
        // block also removes its block entity.
        List<FireworkExplosion> stars = List.copyOf(blockEntity.getStars());

        // If removal fails, no entity is spawned, so a rocket only appears when the torch actually
        // disappears.
        if (!level.removeBlock(pos, false)) {
            return;
        }

        FireworkTorchEntity firework = FireworkTorchEntity.create(serverLevel, pos, flightLevel, stars, player);
        serverLevel.addFreshEntity(firework);
    }
}
