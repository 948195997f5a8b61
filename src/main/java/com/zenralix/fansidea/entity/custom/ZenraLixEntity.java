package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.ai.goal.ZenraLixFindCoinGoal;
import com.zenralix.fansidea.entity.ai.goal.ZenraLixMoveToTargetGoal;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * ZenraLix entity.
 *
 * Uses Minecraft's FlyingPathNavigation + FlyingMoveControl for
 * vanilla-style flight steering. Overrides travel() for per-tick physics
 * (move → slow down → gravity) and adds custom bounce physics.
 */
public class ZenraLixEntity extends CameraFacingSpriteEntity {

    /** Range to search for coins. */
    public static final double SEARCH_RANGE = 16.0;

    /** Movement speed for AI pathfinding (flying speed). */
    public static final double MOVE_SPEED = 3.0;

    /** Gentle gravity applied each tick. */
    private static final double GENTLE_GRAVITY = 0.1;

    /**
     * Caps the ground bounces. Once the count reaches 5, landings keep their velocity until the
     * count is reset after settling.
     */
    private static final int MAX_BOUNCES = 5;

    /**
     * Bounces since the entity last settled. It lowers both the bounce strength and the sound
     * pitch, and goes back to 0 only on the ground with vertical speed under 0.02.
     */
    private int bounceCount = 0;

    /** Counts down from 20 after spawning. 0 = no animation. */
    private int spawnBounceTicks = 0;

    /** Shares spawnBounceTicks with clients for the renderer. */
    private static final EntityDataAccessor<Integer> DATA_SPAWN_BOUNCE_TICKS =
            SynchedEntityData.defineId(ZenraLixEntity.class, EntityDataSerializers.INT);

    /**
     * FlyingMoveControl turns at most 20 degrees per tick. With hoversInPlace false, gravity comes
     * back when there is no move target.
     */
    public ZenraLixEntity(EntityType<? extends net.minecraft.world.entity.Mob> type, Level level) {
        super(type, level);
        this.moveControl = new FlyingMoveControl(this, 20, false);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SPAWN_BOUNCE_TICKS, 0);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        if (DATA_SPAWN_BOUNCE_TICKS.equals(key)) {
            spawnBounceTicks = this.entityData.get(DATA_SPAWN_BOUNCE_TICKS);
        }
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new ZenraLixMoveToTargetGoal(this));
        this.goalSelector.addGoal(1, new ZenraLixFindCoinGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // No doors and no floating. Path search may reach 48 blocks, three times SEARCH_RANGE.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(false);
        nav.setRequiredPathLength(48.0F);
        return nav;
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  Movement — full travel() override (move → deceleration → gravity)
    // ═══════════════════════════════════════════════════════════════════════

    @Override
    public void travel(Vec3 input) {
        // Only the server moves the entity; the client takes its position from sync.
        if (this.level().isClientSide()) {
            return;
        }

        // In water or lava, or without effective AI, nothing is applied this tick: no move, no
        // damping, no gravity.
        if (!this.isEffectiveAi() || this.isInWater() || this.isInLava()) {
            return;
        }

        // Step 1: Apply travel input movement
        this.moveRelative(0.02F, input);
        // Moves with the current velocity before damping, so this tick's input counts at full
        // strength.
        this.move(MoverType.SELF, this.getDeltaMovement());

        // Step 2: Deceleration (no air/ground branch — always 0.91)
        this.setDeltaMovement(this.getDeltaMovement().scale(0.91));

        // Step 3: Gravity (skip if no-gravity)
        if (!this.isNoGravity()) {
            // Falling speed levels out where v = 0.91v - 0.1, at about -1.11 blocks per tick. From
            // rest, one tick gives -0.1.
            this.setDeltaMovement(this.getDeltaMovement().add(0, -GENTLE_GRAVITY, 0));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  Server AI tick — custom bounce physics
    // ═══════════════════════════════════════════════════════════════════════

    @Override
    public void tick() {
        // The spawn-bounce counter stops at 0 and never goes negative.
        super.tick();
        if (spawnBounceTicks > 0) {
            spawnBounceTicks--;
            if (!this.level().isClientSide()) {
                this.entityData.set(DATA_SPAWN_BOUNCE_TICKS, spawnBounceTicks);
            }
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);

        // Bounces only on the ground and only while fewer than MAX_BOUNCES have happened since the
        // last settle.
        if (this.onGround() && bounceCount < MAX_BOUNCES) {
            Vec3 vel = this.getDeltaMovement();
            // Slower landings than -0.09 bounce. Example: landing at -0.5 with no earlier bounces
            // gives an upward speed of 0.5 * 3.4 + 0.08 = 1.78, and horizontal speed drops to 70%.
            if (vel.y < -0.09) {
                // Each successive bounce is a little weaker
                double bounceStrength = 3.4 - bounceCount * 0.12;
                this.setDeltaMovement(vel.x * 0.7, Math.abs(vel.y) * bounceStrength + 0.08, vel.z * 0.7);
                bounceCount++;
                // The pitch is read after the increment: 1.3 on the first bounce, 0.5 on the
                // fifth.
                this.playSound(SoundEvents.SLIME_BLOCK_STEP, 0.3f, 1.5f - bounceCount * 0.2f);
            }
        }

        // Reset bounce count once settled
        if (this.onGround() && Math.abs(this.getDeltaMovement().y) < 0.02 && bounceCount > 0) {
            // This settle sound uses the pitch of the last bounce count, so after 5 bounces it
            // plays at 0.5.
            this.playSound(SoundEvents.SLIME_BLOCK_STEP, 0.3f, 1.5f - bounceCount * 0.2f);
            bounceCount = 0;
        }
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // No fall damage
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        // Sends movement game events but plays no step sounds.
        return Entity.MovementEmission.EVENTS;
    }

    /** Ignore pressure plates and other floor triggers. */
    @Override
    public boolean isIgnoringBlockTriggers() {
        return true;
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  Factory methods
    // ═══════════════════════════════════════════════════════════════════════

    /** Create a ZenraLix entity at the given position. */
    public static ZenraLixEntity create(Level level, Vec3 pos) {
        ZenraLixEntity entity = new ZenraLixEntity(ZenraLixFansIdeaEntities.ZENRALIX.get(), level);
        entity.setPos(pos);
        // createThrown replaces this velocity, but spawnBounceTicks stays at 20.
        entity.setDeltaMovement(0, 0.5, 0); // spawn bounce
        entity.spawnBounceTicks = 20;
        entity.entityData.set(DATA_SPAWN_BOUNCE_TICKS, 20);
        return entity;
    }

    /** Create a thrown ZenraLix entity — spawns with initial velocity. */
    public static ZenraLixEntity createThrown(Level level, Vec3 pos, Vec3 velocity) {
        ZenraLixEntity entity = create(level, pos);
        entity.setDeltaMovement(velocity);
        // The constructor already leaves this at 0; it is set again here for clarity.
        entity.bounceCount = 0; // start with a fresh ground-bounce counter
        return entity;
    }

    /** Attribute map for mob spawning. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 200.0)
                .add(Attributes.FLYING_SPEED, 0.4);
    }

    @Override
    public ItemStack getRenderItemStack() {
        return new ItemStack(ZenraLixFansIdeaItems.ZENRALIX.get());
    }

    /** Returns 0.0~1.0 representing how much of the spawn bounce animation remains. */
    public float getSpawnBounceProgress(float partialTick) {
        if (spawnBounceTicks <= 0) return 0.0f;
        // Example: 20 ticks left at partialTick 0.5 gives 0.975. With 1 tick left at partialTick
        // 1, it gives 0.
        return Math.max(0, (spawnBounceTicks - partialTick) / 20.0f);
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  Player interaction
    // ═══════════════════════════════════════════════════════════════════════

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The client only reports success. The server decides what happens.
        if (this.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = player.getItemInHand(hand);

        // Check if holding a valid item (like, collect, or coin)
        boolean isValidItem = stack.is(ZenraLixFansIdeaItems.LIKE.get())
                || stack.is(ZenraLixFansIdeaItems.COLLECT.get())
                || stack.is(ZenraLixFansIdeaItems.COIN.get());

        if (isValidItem) {
            // Heart particles as response
            ServerLevel serverLevel = (ServerLevel) this.level();
            // Seven heart particles, scattered by Gaussian offsets of 0.3 around a point half a
            // block above the feet.
            for (int i = 0; i < 7; i++) {
                serverLevel.sendParticles(ParticleTypes.HEART,
                        this.getX() + this.random.nextGaussian() * 0.3,
                        this.getY() + 0.5 + this.random.nextGaussian() * 0.3,
                        this.getZ() + this.random.nextGaussian() * 0.3,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
            this.playSound(SoundEvents.PLAYER_LEVELUP, 1.0F, 1.0F);
            return InteractionResult.SUCCESS_SERVER;
        } else {
            // Empty hand or other items: convert entity to item
            // Create ZenraLix item
            ItemStack zenralixStack = new ItemStack(ZenraLixFansIdeaItems.ZENRALIX.get());
            Inventory inventory = player.getInventory();

            // Try empty hand first, fallback to inventory
            if (player.getItemInHand(hand).isEmpty()) {
                player.setItemInHand(hand, zenralixStack);
            } else if (!inventory.add(zenralixStack)) {
                // Inventory full: cancel entity discard
                return InteractionResult.FAIL;
            }

            // Success sound
            this.playSound(SoundEvents.PLAYER_ATTACK_CRIT, 0.5F, 1.5F);

            // Discard entity on server
            this.discard();
            // The entity is only removed after the item has been handed over.
            return InteractionResult.SUCCESS_SERVER;
        }
    }
}
