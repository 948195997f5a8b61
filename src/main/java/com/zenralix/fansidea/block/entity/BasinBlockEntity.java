/*
 * Holds up to eight single-item slots for a basin block and a fuse. arm records the launcher,
 * clamps the level to 1..5 and the fuse to at least 1. serverTick then counts the fuse down, with
 * flames every 4 ticks and a sound every 8. At zero, blast fires a BasinProjectileEntity, throws
 * upward any living entities standing on the basin, plays explosion effects and removes the block.
 * Changes to the slots and to the fuse are pushed to clients through block updates.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.DataResult;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.entity.custom.BasinProjectileEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BasinBlockEntity extends BlockEntity {

    public static final int FOOD_SLOT_COUNT = 8;
    /**
     * new AABB(pos).inflate(200) reaches 200 blocks past the block on every side. That makes a
     * cube 401 blocks wide, not a sphere.
     */
    public static final double SEARCH_RADIUS = 200.0D;
    public static final double RANDOM_LANDING_RADIUS = 20.0D;
    /**
     * The top surface sits 7/16 of a block above the block's base. With the 1/16 tolerance,
     * entities whose feet are between y + 0.375 and y + 0.5 count as standing on it.
     */
    private static final double BASIN_TOP_HEIGHT = 0.4375D;
    private static final double STANDING_HEIGHT_TOLERANCE = 0.0625D;
    /**
     * Upward speed is level × 1.5, so level 1 gives 1.5 and level 5 gives 7.5.
     */
    private static final double LAUNCH_SPEED_PER_LEVEL = 1.5D;

    private boolean armed;
    private int ticksUntilBlast;
    private int explosionLevel = 1;
    private final NonNullList<ItemStack> foods = NonNullList.withSize(FOOD_SLOT_COUNT, ItemStack.EMPTY);

    /**
     * Null until arm is called; it is saved as a string so the launcher can be looked up again
     * after a reload.
     */
    private UUID launcherUUID;

    public BasinBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.BASIN_BLOCK_ENTITY.get(), pos, blockState);
    }

    // ========== 状态查询 ==========

    public boolean isArmed() {
        return armed;
    }

    public ItemStack getFood(int slot) {
        return foods.get(slot);
    }

    public boolean hasFood() {
        for (ItemStack food : foods) {
            // Only non-empty stacks with the FOOD component count here. addFood, by contrast,
            // treats any non-empty stack as filling its slot.
            if (!food.isEmpty() && food.has(DataComponents.FOOD)) {
                return true;
            }
        }
        return false;
    }

    // ========== 食物操作 ==========

    public ItemStack takeFirstFood() {
        // 找到首个可食用食物并取出
        for (int slot = 0; slot < foods.size(); slot++) {
            ItemStack food = foods.get(slot);
            if (!food.isEmpty() && food.has(DataComponents.FOOD)) {
                // The slot is cleared and the removed stack is handed to the caller. The search
                // goes from slot 0 upward, so the lowest food slot is taken first.
                foods.set(slot, ItemStack.EMPTY);
                setChanged();
                syncToClient();
                return food;
            }
        }
        return ItemStack.EMPTY;
    }

    public boolean addFood(ItemStack food) {
        for (int slot = 0; slot < foods.size(); slot++) {
            if (foods.get(slot).isEmpty()) {
                // Stores a one-item copy and leaves the caller's stack unchanged. It returns false
                // when all eight slots are occupied.
                foods.set(slot, food.copyWithCount(1));
                setChanged();
                syncToClient();
                return true;
            }
        }
        return false;
    }

    public void dropFoods() {
        // Items are dropped only on the server; on the client the method does nothing.
        if (level == null || level.isClientSide()) {
            return;
        }
        Containers.dropContents(level, worldPosition, foods);
        setChanged();
        syncToClient();
    }

    // ========== 激活与起爆 ==========

    public void arm(Player launcher, int explosionLevel, long remainingFuseTicks) {
        this.armed = true;
        // Example: a fuse of 0 or less becomes 1, so the basin blasts on the next tick. A value
        // above the int range is clamped to Integer.MAX_VALUE before the cast.
        this.ticksUntilBlast = (int) Mth.clamp(remainingFuseTicks, 1L, Integer.MAX_VALUE);
        // Example: 7 becomes 5 and 0 becomes 1, the same range that loadAdditional enforces.
        this.explosionLevel = Math.max(1, Math.min(explosionLevel, 5));
        this.launcherUUID = launcher.getUUID();

        setChanged();
        syncToClient();
        spawnIgnitionParticles();
    }

    private void spawnIgnitionParticles() {
        if (level == null || level.isClientSide()) {
            return;
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.SMALL_FLAME,
                    worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5,
                    8, 0.3, 0.3, 0.3, 0.02);
            serverLevel.sendParticles(ParticleTypes.SMOKE,
                    worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5,
                    4, 0.3, 0.3, 0.3, 0.01);
        }
    }

    private void spawnBurningParticles() {
        if (level == null || level.isClientSide()) {
            return;
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.FLAME,
                    worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5,
                    3, 0.3, 0.3, 0.3, 0.01);
            serverLevel.sendParticles(ParticleTypes.SMOKE,
                    worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5,
                    1, 0.2, 0.2, 0.2, 0.01);
        }
    }

    // ========== 服务端Tick ==========

    public static void serverTick(Level level, BlockPos pos, BlockState state, BasinBlockEntity be) {
        if (!be.armed) {
            return;
        }

        // The fuse is decremented before it is checked. Example: a fuse of 20 shows flames at 16,
        // 12, 8 and 4, plays the sound at 16 and 8, and blasts on the tick the fuse reaches 0.
        be.ticksUntilBlast--;

        if (be.ticksUntilBlast > 0) {
            // The entity is marked dirty on every countdown tick, so the remaining fuse that gets
            // saved stays current.
            be.setChanged();
            if (be.ticksUntilBlast % 4 == 0) {
                be.spawnBurningParticles();
            }
            if (be.ticksUntilBlast % 8 == 0) {
                level.playSound(null, pos,
                        SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS,
                        0.6f, 1.0f);
            }
        } else {
            be.blast(level, pos, state);
        }
    }

    // ========== 爆炸与发射 ==========

    private void blast(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide() || !(level instanceof ServerLevel server)) {
            return;
        }

        // The projectile starts 0.6 blocks above the bottom centre of the block.
        Vec3 launchPos = Vec3.atBottomCenterOf(pos).add(0, 0.6D, 0);
        ItemStack basinStack = new ItemStack(state.getBlock().asItem());

        Player launcher = null;
        // If the launcher is offline or the stored UUID resolves to something other than a player,
        // launcher stays null when passed to the projectile.
        if (launcherUUID != null) {
            Entity e = server.getEntity(launcherUUID);
            if (e instanceof Player p) {
                launcher = p;
            }
        }

        BasinProjectileEntity projectile = BasinProjectileEntity.create(server, launchPos, basinStack, launcher);

        LivingEntity target = pickTarget(server, pos);
        // With a living target the projectile is aimed at that entity and told about it through
        // setTarget. Otherwise it is aimed at a random ground point.
        if (target != null) {
            projectile.setTarget(target);
            shootBallistic(projectile, launchPos, target);
        } else {
            Vec3 landingPos = pickRandomLandingPos(server, launchPos);
            shootBallistic(projectile, launchPos, landingPos);
        }

        // The projectile is added, and entities are launched, before the block is removed.
        server.addFreshEntity(projectile);
        launchLivingEntitiesAbove(server, pos);

        server.sendParticles(ParticleTypes.EXPLOSION,
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                1, 0.0, 0.0, 0.0, 0.0);
        server.playSound(null, pos,
                (SoundEvent) SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS,
                0.5f, 1.2f);

        server.removeBlock(pos, false);
    }

    private void launchLivingEntitiesAbove(ServerLevel server, BlockPos pos) {
        double surfaceY = pos.getY() + BASIN_TOP_HEIGHT;
        AABB area = new AABB(
                pos.getX(), surfaceY - STANDING_HEIGHT_TOLERANCE, pos.getZ(),
                pos.getX() + 1.0D, surfaceY + STANDING_HEIGHT_TOLERANCE, pos.getZ() + 1.0D
        );
        // Launch speed uses the explosionLevel stored by arm or restored by loadAdditional.
        double launchSpeed = explosionLevel * LAUNCH_SPEED_PER_LEVEL;

        // The filter requires onGround and feet within the tolerance of the surface, so jumping or
        // flying entities inside the box are not launched.
        List<LivingEntity> entities = server.getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> entity.isAlive()
                        && !entity.isSpectator()
                        && entity.onGround()
                        && Math.abs(entity.getY() - surfaceY) <= STANDING_HEIGHT_TOLERANCE
        );

        for (LivingEntity entity : entities) {
            Vec3 movement = entity.getDeltaMovement();
            // Horizontal motion is kept and only the vertical speed is replaced.
            entity.setDeltaMovement(movement.x, launchSpeed, movement.z);
            // Marks the changed velocity to be sent to clients. Fall distance is cleared so the
            // launch starts without any fall already counted.
            entity.syncVelocity = true;
            entity.resetFallDistance();
        }
    }

    private LivingEntity pickTarget(ServerLevel server, BlockPos pos) {
        // The launcher is resolved the same way as in blast, so that the filter below can leave
        // them out.
        Player launcher = launcherUUID != null && server.getEntity(launcherUUID) instanceof Player p ? p : null;

        Vec3 center = Vec3.atCenterOf(pos);
        LivingEntity nearest = null;
        double nearestSq = Double.MAX_VALUE;

        LivingEntity nearestPlayer = null;
        double nearestPlayerSq = Double.MAX_VALUE;

        AABB area = new AABB(pos).inflate(SEARCH_RADIUS);

        for (LivingEntity e : server.getEntitiesOfClass(
                LivingEntity.class, area, entity -> entity.isAlive() && !entity.isSpectator() && entity != launcher && !(entity instanceof Wolf wolf && wolf.isTame())
        )) {
            double dSq = e.distanceToSqr(center);

            // Players and non-players are tracked in separate slots. Any player wins over any
            // non-player: a player 150 blocks away is chosen over a mob 3 blocks away.
            if (e instanceof Player) {
                if (dSq < nearestPlayerSq) {
                    nearestPlayerSq = dSq;
                    nearestPlayer = e;
                }
            } else {
                if (dSq < nearestSq) {
                    nearestSq = dSq;
                    nearest = e;
                }
            }
        }

        // Returns null when the search box holds no eligible entity, which sends blast to the
        // random landing point.
        return (nearestPlayer != null) ? nearestPlayer : nearest;
    }

    private void shootBallistic(BasinProjectileEntity projectile, Vec3 from, LivingEntity target) {
        // The projectile computes the initial velocity toward the entity. Passing the vector's own
        // length as speed, with zero inaccuracy, keeps that velocity as computed.
        Vec3 v = projectile.calculateInitialVelocity(from, target);
        projectile.shoot(v.x, v.y, v.z, (float) v.length(), 0.0F);
    }

    private void shootBallistic(BasinProjectileEntity projectile, Vec3 from, Vec3 target) {
        // Same as the entity overload, but the velocity is aimed at a fixed point.
        Vec3 v = projectile.calculateInitialVelocity(from, target);
        projectile.shoot(v.x, v.y, v.z, (float) v.length(), 0.0F);
    }

    private Vec3 pickRandomLandingPos(ServerLevel serverLevel, Vec3 center) {
        double angle = serverLevel.getRandom().nextDouble() * Math.PI * 2.0D;
        // Taking the square root of a uniform value spreads landing points evenly over the disc.
        // Example: a random value of 0.25 gives a distance of 0.5 × 20 = 10 blocks.
        double distance = Math.sqrt(serverLevel.getRandom().nextDouble()) * RANDOM_LANDING_RADIUS;
        double targetX = center.x + Math.cos(angle) * distance;
        double targetZ = center.z + Math.sin(angle) * distance;
        // Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap of the chosen column, so the
        // projectile is aimed at the top of that column.
        int targetY = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(targetX), Mth.floor(targetZ));
        return new Vec3(targetX, targetY, targetZ);
    }

    // ========== 方块方法 ==========

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Drops the stored items; dropFoods itself does nothing on the client.
        dropFoods();
    }

    // ========== 持久化 ==========

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Only non-empty slots are written, under keys Food0 to Food7.
        output.putBoolean("Armed", armed);
        output.putInt("TicksUntilBlast", ticksUntilBlast);
        output.putInt("ExplosionLevel", explosionLevel);
        if (launcherUUID != null) {
            output.putString("LauncherUUID", launcherUUID.toString());
        }
        for (int slot = 0; slot < foods.size(); slot++) {
            ItemStack food = foods.get(slot);
            if (!food.isEmpty()) {
                output.store("Food" + slot, ItemStack.CODEC, food);
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        armed = input.getBooleanOr("Armed", false);
        ticksUntilBlast = input.getIntOr("TicksUntilBlast", 0);
        // The level is clamped again on load, so a stored value outside 1..5 cannot reach
        // launchLivingEntitiesAbove.
        explosionLevel = Math.max(1, Math.min(input.getIntOr("ExplosionLevel", 1), 5));

        String uuidText = input.getStringOr("LauncherUUID", "");
        // A missing LauncherUUID key leaves the launcher null.
        launcherUUID = uuidText.isEmpty() ? null : UUID.fromString(uuidText);

        for (int slot = 0; slot < foods.size(); slot++) {
            // Every slot is overwritten, so a slot with no saved key becomes empty.
            foods.set(slot, input.read("Food" + slot, ItemStack.CODEC).orElse(ItemStack.EMPTY));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client tag carries the armed state, the fuse and the slots, but not the explosion
        // level or the launcher.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putBoolean("Armed", armed);
        tag.putInt("TicksUntilBlast", ticksUntilBlast);
        for (int slot = 0; slot < foods.size(); slot++) {
            ItemStack food = foods.get(slot);
            if (!food.isEmpty()) {
                DataResult<Tag> encoded = ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, food);
                // The slot number is copied into a local variable that does not change, so the
                // lambda can use it.
                int index = slot;
                encoded.resultOrPartial().ifPresent(element -> tag.put("Food" + index, element));
            }
        }
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput input) {
        super.onDataPacket(connection, input);
        // After the packet data is applied on the client, a block update is issued for this
        // position so the client reacts to the new state.
        if (level != null && level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    private void syncToClient() {
        // Sync is requested only on the server.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }
}
