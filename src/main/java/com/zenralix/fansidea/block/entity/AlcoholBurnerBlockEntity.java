/*
 * While the burner's LIT state is true, counts server ticks during which another alcohol burner
 * sits one block above and two blocks above, with a separate counter for each position. When a
 * counter reaches EXPLODE_AFTER_TICKS, that upper burner is removed and a power 1.5 explosion that
 * does not interact with blocks fires at its centre. If the removed burner was unlit,
 * AlcoholBurnerProjectileEntity.startSpread is also called at that spot. The counters are saved,
 * so progress survives a reload.
 */
package com.zenralix.fansidea.block.entity;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;
import com.zenralix.fansidea.entity.custom.AlcoholBurnerProjectileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AlcoholBurnerBlockEntity extends BlockEntity {

    /**
     * The counter starts at 0 and triggers when ticks + 1 reaches 60, so the 60th consecutive
     * qualifying tick removes the upper burner.
     */
    private static final int EXPLODE_AFTER_TICKS = 60;
    private int oneAboveTicks;
    private int twoAboveTicks;

    public AlcoholBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(ZenraLixFansIdeaBlockEntities.ALCOHOL_BURNER_BLOCK_ENTITY.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AlcoholBurnerBlockEntity burner) {
        boolean lit = state.getValue(AlcoholBurnerBlock.LIT);
        // The two-above position is processed before the one-above position within the same tick.
        burner.twoAboveTicks = burner.tickUpper(level, pos.above(2), lit, burner.twoAboveTicks);
        burner.oneAboveTicks = burner.tickUpper(level, pos.above(), lit, burner.oneAboveTicks);
    }

    private int tickUpper(Level level, BlockPos target, boolean lit, int ticks) {
        BlockState upperState = level.getBlockState(target);
        // If this burner is unlit or the target is not a burner, the counter resets to 0.
        // setChanged runs only when the counter was non-zero, so an idle burner does not mark
        // itself dirty every tick.
        if (!lit || !upperState.is(ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get())) {
            if (ticks != 0) {
                setChanged();
            }
            return 0;
        }

        if (ticks + 1 >= EXPLODE_AFTER_TICKS) {
            // The upper burner's LIT value is read before removeBlock, because its state is gone
            // afterwards.
            boolean upperLit = upperState.getValue(AlcoholBurnerBlock.LIT);
            // The explosion and the spread happen only if the block was actually removed and the
            // level is a ServerLevel. The counter is reset either way.
            if (level.removeBlock(target, false) && level instanceof ServerLevel serverLevel) {
                serverLevel.explode(
                        null,
                        target.getX() + 0.5,
                        target.getY() + 0.5,
                        target.getZ() + 0.5,
                        1.5F,
                        Level.ExplosionInteraction.NONE
                );
                if (!upperLit) {
                    AlcoholBurnerProjectileEntity.startSpread(serverLevel, target);
                }
            }
            setChanged();
            return 0;
        }

        setChanged();
        return ticks + 1;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("OneAboveTicks", this.oneAboveTicks);
        output.putInt("TwoAboveTicks", this.twoAboveTicks);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as 0, so an old save starts both counters over.
        this.oneAboveTicks = input.getIntOr("OneAboveTicks", 0);
        this.twoAboveTicks = input.getIntOr("TwoAboveTicks", 0);
    }
}
