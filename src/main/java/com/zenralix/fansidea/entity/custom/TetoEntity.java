/*
 * Runs a 200-health pathfinding mob whose head slot and synced head state move through three
 * stages: full, half and empty. advanceHeadState steps the stage and restarts an 80-tick attack
 * cooldown. customServerAiStep counts the cooldown down and, while no attack mode is set and the
 * head is not full, restores one stage every 80 steps. Only the head state and the first-tick flag
 * are saved, while attack mode and cooldown return to their defaults on reload. Using a baguette
 * on the mob toggles a spin animation kept in attached data.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.animation.animastate.SpinAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.ai.goal.teto.TetoAttackGoal;
import com.zenralix.fansidea.entity.ai.goal.teto.TetoFindBaguetteGoal;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.BaguetteItem;
import com.zenralix.fansidea.sounds.ZenraLixFansIdeaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class TetoEntity extends PathfinderMob {

    /**
     * Holds one of the HEAD_STATE_* values; setHeadSlot writes it together with the head item so
     * the two stay in step.
     */
    private static final EntityDataAccessor<Integer> DATA_HEAD_STATE =
            SynchedEntityData.defineId(TetoEntity.class, EntityDataSerializers.INT);

    /**
     * Ticks until the next attack: set to ATTACK_COOLDOWN_TICKS by advanceHeadState and lowered by
     * one per server AI step.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_COOLDOWN =
            SynchedEntityData.defineId(TetoEntity.class, EntityDataSerializers.INT);

    /**
     * Defaults to -1, which customServerAiStep treats as not attacking; 0 to 2 are the
     * ATTACK_MODE_* values.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_MODE =
            SynchedEntityData.defineId(TetoEntity.class, EntityDataSerializers.INT);

    public static final int HEAD_STATE_FULL = 0;
    public static final int HEAD_STATE_HALF = 1;
    public static final int HEAD_STATE_EMPTY = 2;

    public static final int ATTACK_MODE_RANGED = 0;
    public static final int ATTACK_MODE_BURROW = 1;
    public static final int ATTACK_MODE_SKY_DRILL = 2;

    private static final int ATTACK_COOLDOWN_TICKS = 80;

    private static final int HEAD_RECOVERY_TICKS = 80;
    /**
     * Server AI steps spent idle toward the next head stage.
     */
    private int headRecoveryTimer;

    /**
     * Lets onAddedToLevel's first-spawn setup run once; it is saved so a reloaded mob does not
     * repeat it.
     */
    private boolean firstTick = true;

    private static final double SEARCH_RANGE = 12.0;
    private static final double MOVE_SPEED = 0.8;

    public TetoEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEAD_STATE, HEAD_STATE_FULL);
        builder.define(DATA_ATTACK_COOLDOWN, 0);
        builder.define(DATA_ATTACK_MODE, -1);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("FirstTick", this.firstTick);
        output.putInt("HeadState", this.getHeadState());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as true, so the mob is treated as newly spawned.
        this.firstTick = input.getBooleanOr("FirstTick", true);
        // setHeadState is used rather than setHeadSlot, so loading does not rewrite the head item
        // slot.
        this.setHeadState(input.getIntOr("HeadState", HEAD_STATE_FULL));
    }

    public int getAttackMode() {
        return this.entityData.get(DATA_ATTACK_MODE);
    }

    public void setAttackMode(int mode) {
        this.entityData.set(DATA_ATTACK_MODE, mode);
    }

    public int getHeadState() {
        return this.entityData.get(DATA_HEAD_STATE);
    }

    public void setHeadState(int state) {
        this.entityData.set(DATA_HEAD_STATE, state);
    }

    public int getAttackCooldown() {
        return this.entityData.get(DATA_ATTACK_COOLDOWN);
    }

    public void setAttackCooldown(int cooldown) {
        this.entityData.set(DATA_ATTACK_COOLDOWN, cooldown);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority: the attack goal outranks the baguette search, and both
        // outrank strolling.
        this.goalSelector.addGoal(0, new TetoAttackGoal(this));
        this.goalSelector.addGoal(1, new TetoFindBaguetteGoal(this));
        this.goalSelector.addGoal(2, new RandomStrollGoal(this, MOVE_SPEED));
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Server only: the flag is cleared first, and because it is saved, a loaded mob neither
        // re-equips its hair nor replays the entry sound.
        if (this.firstTick && !this.level().isClientSide()) {
            this.firstTick = false;
            this.setHeadSlot(HEAD_STATE_FULL);
            this.level().playSound(
                    null,
                    this.blockPosition(),
                    ZenraLixFansIdeaSounds.TETO_ENTRY.get(),
                    SoundSource.HOSTILE,
                    0.8f,
                    1.0f
            );
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);

        // Example: after advanceHeadState sets 80, the cooldown reaches 0 after 80 AI steps.
        int cooldown = this.getAttackCooldown();
        if (cooldown > 0) {
            this.setAttackCooldown(--cooldown);
        }

        // Hair grows back one stage at a time while not attacking
        if (this.getAttackMode() >= 0 || this.getHeadState() == HEAD_STATE_FULL) {
            // An active attack mode or a full head restarts the count, so regrowth needs 80
            // uninterrupted idle steps.
            this.headRecoveryTimer = 0;
        } else {
            this.headRecoveryTimer++;
            if (this.headRecoveryTimer >= HEAD_RECOVERY_TICKS) {
                this.headRecoveryTimer = 0;
                int state = this.getHeadState();
                // Example: an idle empty head reaches half after 80 steps and full after 160.
                if (state == HEAD_STATE_EMPTY) {
                    this.setHeadSlot(HEAD_STATE_HALF);
                } else if (state == HEAD_STATE_HALF) {
                    this.setHeadSlot(HEAD_STATE_FULL);
                }
            }
        }
    }

    /**
     * Hair stacks are marked as guaranteed drops, and the empty stage clears the slot; values
     * other than 0, 1 and 2 change nothing.
     */
    public void setHeadSlot(int headState) {
        System.out.println(headState);
        switch (headState){
            case 0:
                this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR.get()));
                this.setGuaranteedDrop(EquipmentSlot.HEAD);
                this.setHeadState(HEAD_STATE_FULL);
                break;
            case 1:
                this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get()));
                this.setGuaranteedDrop(EquipmentSlot.HEAD);
                this.setHeadState(HEAD_STATE_HALF);
                break;
            case 2:
                this.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
                this.setHeadState(HEAD_STATE_EMPTY);
                break;
        }
    }

    /**
     * Returns true when the head loses a stage (full to half, half to empty). An empty head resets
     * to full and returns false. All three stages restart the cooldown; any other value returns
     * false and changes nothing.
     */
    public boolean advanceHeadState() {
        int state = this.getHeadState();
        switch (state) {
            case HEAD_STATE_FULL:
                this.setHeadSlot(HEAD_STATE_HALF);
                this.setAttackCooldown(ATTACK_COOLDOWN_TICKS);
                return true;
            case HEAD_STATE_HALF:
                this.setHeadSlot(HEAD_STATE_EMPTY);
                this.setAttackCooldown(ATTACK_COOLDOWN_TICKS);
                return true;
            case HEAD_STATE_EMPTY:
                this.setHeadSlot(HEAD_STATE_FULL);
                this.setAttackCooldown(ATTACK_COOLDOWN_TICKS);
                return false;
            default:
                return false;
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 200.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5)
                .add(Attributes.FOLLOW_RANGE, 128.0);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The hurt sound plays only when the base method reports that the damage took effect.
        boolean result = super.hurtServer(level, source, amount);
        if (result) {
            level.playSound(
                    null,
                    this.blockPosition(),
                    ZenraLixFansIdeaSounds.TETO_HURT.get(),
                    SoundSource.HOSTILE,
                    0.8f,
                    1.0f
            );
        }
        return result;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        // The spin state changes only on the server; both sides return SUCCESS so the interaction
        // is consumed, and other items PASS so normal handling continues.
        if (stack.getItem() instanceof BaguetteItem) {
            if (!this.level().isClientSide()) {
                SpinAnimationState spin = this.getData(ZenraLixFansIdeaData.SPIN_ANIMATION);
                if (spin.isActive()) {
                    spin.cancel();
                } else {
                    spin.start();
                }
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // No fall damage
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        // Movement raises game events but no step sounds.
        return Entity.MovementEmission.EVENTS;
    }

    @Override
    public boolean isPickable() {
        // Once dead, the mob can no longer be picked by the crosshair or pushed.
        return this.isAlive();
    }

    @Override
    public boolean isPushable() {
        return this.isAlive();
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}
