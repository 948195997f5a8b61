/*
 * Handles a thrown alcohol burner that turns a lit impact into a ring of fire spreading outward
 * over a few ticks. An unlit burner instead drops back as a single item. A null impact position
 * means the entity is flying, and a set one means it is spreading; beginSpread is the only place
 * that switches to spreading. startSpread lets other code start the same spread at a block without
 * any throw. The impact position and the tick counter are saved, so a spread in progress resumes
 * after reload.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class AlcoholBurnerProjectileEntity extends ThrowableItemProjectile {
    /**
     * Null while in flight; once set, it is the center of the fire rings and switches tick into
     * spreading.
     */
    private BlockPos impact;
    /**
     * Server ticks since spreading began; one fire layer is placed on each even count.
     */
    private int spreadTicks;

    public AlcoholBurnerProjectileEntity(EntityType<? extends AlcoholBurnerProjectileEntity> type, Level level) {
        super(type, level);
    }

    public AlcoholBurnerProjectileEntity(Level level, LivingEntity owner, ItemStack stack) {
        super(ZenraLixFansIdeaEntities.ALCOHOL_BURNER_PROJECTILE.get(), owner, level, stack);
    }

    /**
     * Creates a spreading entity centered on origin with no lit check. beginSpread runs before the
     * entity is added, so its first tick already counts toward the rings.
     */
    public static void startSpread(ServerLevel level, BlockPos origin) {
        AlcoholBurnerProjectileEntity projectile = new AlcoholBurnerProjectileEntity(
            ZenraLixFansIdeaEntities.ALCOHOL_BURNER_PROJECTILE.get(), level
        );
        projectile.setPos(origin.getX() + 0.5D, origin.getY() + 0.5D, origin.getZ() + 0.5D);
        projectile.beginSpread(origin);
        level.addFreshEntity(projectile);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders unconditionally for the first two ticks of life, otherwise defers to the
        // distance check.
        return this.tickCount < 2 || super.shouldRenderAtSqrDistance(distance);
    }

    @Override
    protected Item getDefaultItem() {
        return ZenraLixFansIdeaItems.ALCOHOL_BURNER.get();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.impact(result.getLocation());
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        this.impact(result.getLocation());
    }

    private void impact(Vec3 location) {
        // Only the server acts, and only on the first hit; once impact is set, later hits return
        // early.
        if (!(this.level() instanceof ServerLevel level) || this.impact != null) {
            return;
        }
        // An unlit burner drops one copy of its item where it hit and disappears without fire.
        if (!AlcoholBurnerItem.isLit(this.getItem())) {
            level.addFreshEntity(new ItemEntity(
                level, location.x, location.y, location.z, this.getItem().copyWithCount(1)
            ));
            this.discard();
            return;
        }

        // Raising y by 0.05 before flooring makes a hit lying on a block's top face resolve to the
        // cell above that face.
        this.beginSpread(BlockPos.containing(location.x, location.y + 0.05D, location.z));
        this.setPos(location.x, location.y, location.z);
        level.playSound(null, this.impact, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Freezes the entity in place and hides it, so it stays at the origin while the rings burn.
     */
    private void beginSpread(BlockPos origin) {
        this.impact = origin;
        this.spreadTicks = 0;
        this.setDeltaMovement(Vec3.ZERO);
        this.setNoGravity(true);
        this.noPhysics = true;
        this.setInvisible(true);
    }

    @Override
    public void tick() {
        // Flying branch: the normal projectile tick may call impact, so the particle check
        // re-tests impact before drawing a client-side trail.
        if (this.impact == null) {
            super.tick();
            if (this.impact == null && this.level().isClientSide() && AlcoholBurnerItem.isLit(this.getItem())) {
                Vec3 movement = this.getDeltaMovement();
                Vec3 position = this.position();
                for (int i = 0; i < 3; i++) {
                    // Places three flames at 0, 1/3 and 2/3 of this tick's movement back along the
                    // path, each drifting against the motion.
                    double fraction = i / 3.0D;
                    this.level().addParticle(
                        ParticleTypes.FLAME,
                        position.x - movement.x * fraction,
                        position.y + 0.12D - movement.y * fraction,
                        position.z - movement.z * fraction,
                        -movement.x * 0.05D,
                        0.01D,
                        -movement.z * 0.05D
                    );
                }
            }
            return;
        }
        // The spreading branch still runs the base tick; with zero velocity and no physics the
        // entity stays put.
        super.tick();
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }

        this.spreadTicks++;
        if (this.spreadTicks % 2 != 0) {
            return;
        }
        // spreadTicks 2, 4, 6, 8 give layers 0, 1, 2, 3; after layer 3 the entity is removed, so a
        // spread lasts eight ticks.
        int layer = this.spreadTicks / 2 - 1;
        this.spreadLayer(level, layer);
        if (layer >= 3) {
            this.discard();
        }
    }

    private void spreadLayer(ServerLevel level, int layer) {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Only columns in the ring (layer - 1, layer] around the impact catch fire this step.
                double distance = Math.sqrt(x * x + z * z);
                // Layer 0 keeps only the impact column (distance 0). Layer 1 keeps the four direct
                // neighbours (distance 1). Layer 3 includes (3,0) and (2,2) at about 2.83. (3,1)
                // at about 3.16 lies past every layer and never burns.
                if (distance > layer || distance <= layer - 1) {
                    continue;
                }
                BlockPos column = this.impact.offset(x, 0, z);
                // Tries one above, level, then one below the impact height, fires the first air
                // cell where fire can survive, then moves on to the next column.
                for (int y = 1; y >= -1; y--) {
                    BlockPos firePos = column.above(y);
                    if (!level.getBlockState(firePos).isAir()) {
                        continue;
                    }
                    BlockState fire = BaseFireBlock.getState(level, firePos);
                    if (!fire.canSurvive(level, firePos)) {
                        continue;
                    }
                    // Flag 3 notifies neighbours and sends the change to clients.
                    level.setBlock(firePos, fire, 3);
                    level.sendParticles(
                        ParticleTypes.FLAME,
                        firePos.getX() + 0.5D,
                        firePos.getY() + 0.25D,
                        firePos.getZ() + 0.5D,
                        3,
                        0.2D,
                        0.1D,
                        0.2D,
                        0.01D
                    );
                    break;
                }
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (this.impact != null) {
            // Impact is written only while spreading, so its absence on load means the entity is
            // still flying.
            output.store("Impact", BlockPos.CODEC, this.impact);
        }
        output.putInt("SpreadTicks", this.spreadTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.impact = input.read("Impact", BlockPos.CODEC).orElse(null);
        this.spreadTicks = input.getIntOr("SpreadTicks", 0);
        // Only impact and the counter are stored, so the no-gravity, no-physics and invisible
        // flags set by beginSpread are reapplied here.
        if (this.impact != null) {
            this.setNoGravity(true);
            this.noPhysics = true;
            this.setInvisible(true);
        }
    }
}
