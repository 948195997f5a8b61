/*
 * Makes a tame wolf below half health walk to a nearby upright, unarmed basin that holds food, and
 * eat from it. The parent MoveToBlockGoal finds the target by calling isValidTarget and handles
 * the walking. tick then bites once on arrival and once every 20 ticks after that, healing twice
 * the food's nutrition. The goal ends once the wolf is back at half health, is sitting, or the
 * basin stops being a valid target.
 */
package com.zenralix.fansidea.entity.behavior.custom;

import com.zenralix.fansidea.block.custom.BasinBlock;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;
import com.zenralix.fansidea.entity.behavior.MobGoalRegistration;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 让驯服的狼在生命值较低时主动走向 {@link BasinBlock}，从中取食物并恢复生命值。
 * <p>
 * 处于武装状态（{@link BasinBlockEntity#isArmed()} 为 {@code true}）的盆会被忽略。
 * </p>
 */
@MobGoalRegistration(entity = Wolf.class, priority = 3)
public class WolfEatFromBasinGoal extends MoveToBlockGoal {

    /**
     * 移动速度（1.0 表示标准速度）。
     */
    private static final double SPEED_MODIFIER = 1.0D;

    /**
     * 寻找目标储食盆的搜索范围。
     */
    private static final int SEARCH_RANGE = 16;

    /**
     * 寻找目标储食盆的垂直搜索范围。
     */
    private static final int VERTICAL_SEARCH_RANGE = 4;

    /**
     * 搜索目标间隔（tick）。
     */
    private static final int SEARCH_INTERVAL_TICKS = 20;

    /**
     * 连续两次尝试取食之间的最小间隔（tick）。
     */
    private static final int EAT_INTERVAL_TICKS = 20;

    /**
     * 认定已到达盆位的距离阈值。
     */
    private static final double ACCEPTED_DISTANCE = 1.5D;

    /**
     * 触发进食的生命值阈值（比例，当当前生命值低于 50% 时进食）。
     */
    private static final float HEALTH_THRESHOLD = 0.5F;

    /**
     * 每次进食恢复的生命值系数（恢复量 = 食物营养值 × 该系数）。
     */
    private static final float HEALING_FACTOR = 2.0F;

    /**
     * The wolf is kept as a Wolf so that its tame, sit and health state can be read.
     */
    private final Wolf wolf;

    /**
     * 当前进食尝试的冷却倒计时。
     */
    private int eatCooldown;

    /**
     * The registry builds goals through a constructor whose parameter type is the annotation's
     * entity class, so this constructor must take exactly a Wolf.
     */
    public WolfEatFromBasinGoal(Wolf wolf) {
        // 搜索范围 16 格，垂直范围 4 格
        super(wolf, SPEED_MODIFIER, SEARCH_RANGE, VERTICAL_SEARCH_RANGE);
        this.wolf = wolf;
        // 使用移动、跳跃和视线标志
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    /**
     * 当前是否应当寻求进食（已驯服、未坐下且生命值低于阈值）。
     */
    private boolean shouldSeekFood() {
        // For example, with a max health of 40 the wolf seeks food only while its health is below
        // 20.
        return this.wolf.isTame()
                && !this.wolf.isOrderedToSit()
                && this.wolf.getHealth() < this.wolf.getMaxHealth() * HEALTH_THRESHOLD;
    }

    @Override
    public boolean canUse() {
        return shouldSeekFood() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        // The parent's continue check also requires the target to still pass isValidTarget, so an
        // emptied basin ends the goal.
        return shouldSeekFood() && super.canContinueToUse();
    }

    @Override
    public void start() {
        super.start();
        // The cooldown is reset so that the first bite after arriving happens without delay.
        this.eatCooldown = 0;
        // 清除原有攻击目标，避免行为冲突
        this.wolf.setTarget(null);
        // The sitting pose is cleared so the wolf can move to the basin.
        this.wolf.setInSittingPose(false);
    }

    @Override
    public void stop() {
        this.wolf.getNavigation().stop();
        this.eatCooldown = 0;
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick moves the wolf and updates the reached state. Eating only happens once the
        // wolf is within the accepted distance.
        if (!isReachedTarget()) {
            return;
        }

        this.wolf.getLookControl().setLookAt(this.blockPos.getX() + 0.5D, this.blockPos.getY() + 0.5D, this.blockPos.getZ() + 0.5D);
        // The cooldown only counts down while the wolf stands at the basin.
        if (this.eatCooldown > 0) {
            this.eatCooldown--;
            return;
        }

        BlockEntity blockEntity = this.wolf.level().getBlockEntity(this.blockPos);
        if (!(blockEntity instanceof BasinBlockEntity basin)) {
            return;
        }

        ItemStack food = basin.takeFirstFood();
        FoodProperties foodProperties = food.get(DataComponents.FOOD);
        // If the taken stack has no food component, nothing is healed and the cooldown stays at 0,
        // so another attempt is made on the next tick.
        if (foodProperties == null) {
            return;
        }
        // For example, a food with nutrition 8 heals 16 health.
        this.wolf.heal(foodProperties.nutrition() * HEALING_FACTOR);
        this.wolf.playSound(SoundEvents.GENERIC_EAT.value(), 1.0F, 0.9F + this.wolf.getRandom().nextFloat() * 0.2F);
        this.wolf.ate();
        spawnEatingParticles(food);
        this.eatCooldown = EAT_INTERVAL_TICKS;
    }

    /**
     * 接受到达的距离阈值。
     */
    @Override
    public double acceptedDistance() {
        // This is the distance the parent uses to decide whether the wolf has reached the basin.
        return ACCEPTED_DISTANCE;
    }

    /**
     * 计算下次开始寻路的延迟时间（20 tick）。
     */
    @Override
    protected int nextStartTick(PathfinderMob mob) {
        // A fixed 20-tick delay between target searches replaces the parent's own delay, so a hurt
        // wolf checks for basins about once a second.
        return SEARCH_INTERVAL_TICKS;
    }

    /**
     * 判断指定位置是否是有效的储食盆目标。
     * <p>
     * 有效条件：方块为 {@link BasinBlock} 且未倒扣，
     * 对应的 {@link BasinBlockEntity} 未处于武装状态（{@link BasinBlockEntity#isArmed()} 为 {@code false}），
     * 且盆内有食物。
     * </p>
     */
    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        // The block state is checked before the block entity lookup, so positions without a basin
        // are rejected cheaply.
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BasinBlock)) return false;
        if (state.getValue(BasinBlock.UPSIDE_DOWN)) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof BasinBlockEntity basin)) return false;
        return !basin.isArmed() && basin.hasFood();
    }

    /**
     * 在服务端生成进食时的爱心与食物碎屑粒子。
     */
    private void spawnEatingParticles(ItemStack food) {
        // sendParticles is only available on ServerLevel, so no particles are spawned on any other
        // level.
        if (!(this.wolf.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        serverLevel.sendParticles(ParticleTypes.HEART, this.wolf.getX(), this.wolf.getY() + 1.2D, this.wolf.getZ(), 3, 0.3D, 0.3D, 0.3D, 0.05D);
        // This is reached only after the taken stack has proven to carry a food component.
        serverLevel.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, ItemStackTemplate.fromNonEmptyStack(food)),
                this.wolf.getX(), this.wolf.getEyeY() - 0.15D, this.wolf.getZ(), 8, 0.25D, 0.2D, 0.25D, 0.08D);
    }
}
