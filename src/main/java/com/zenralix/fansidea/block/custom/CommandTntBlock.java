package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.CommandTntBlockEntity;
import com.zenralix.fansidea.entity.custom.CommandTntEntity;
import com.zenralix.fansidea.entity.custom.CryingTntEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

/**
 * Command TNT block. Its block entity holds the command, and the primed {@link CommandTntEntity}
 * runs it one tick before it explodes.
 */
public class CommandTntBlock extends TntBlock implements EntityBlock {

    public CommandTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CommandTntBlockEntity(pos, state);
    }

    /**
     * The command is read here, while the block entity still exists; the caller removes the block
     * when this returns true. With the TNT gamerule off nothing is spawned and the block stays.
     */
    @Override
    public boolean onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face,
                                @Nullable LivingEntity igniter, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel) || !serverLevel.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return false;
        }
        CommandTntEntity tnt = new CommandTntEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D,
                igniter, getCommand(level, pos));
        level.addFreshEntity(tnt);
        level.playSound(null, tnt.getX(), tnt.getY(), tnt.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }

    /**
     * Blown up by another explosion. The default removes the block first and only then calls
     * wasExploded, by which time the command is gone with the block entity, so the removal is done
     * here after reading it. The TNT starts with a short random fuse.
     */
    @Override
    public void onBlockExploded(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion) {
        String command = getCommand(level, pos);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return;
        }
        CommandTntEntity tnt = new CommandTntEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D,
                explosion.getIndirectSourceEntity(), command);
        tnt.setFuse(CryingTntEntity.getRandomShortFuse(tnt.getFuse(), level.getRandom()));
        level.addFreshEntity(tnt);
    }

    private static String getCommand(BlockGetter level, BlockPos pos) {
        // A missing block entity counts as an empty command, which the entity never runs.
        return level.getBlockEntity(pos) instanceof CommandTntBlockEntity be ? be.getCommand() : "";
    }
}
