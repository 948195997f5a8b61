/*
 * Turns the item mounted at an assembled helmet endpoint into world effects: weapons strike
 * touched entities, tools mine touched blocks over several calls, TNT explodes, slime blocks
 * launch entities, honey blocks carry entities along with the endpoint, and projectile items are
 * fired on a kinetic trigger. The contact, tick, kinetic and cleanup callbacks all read the
 * current terminal stack through the runtime and write it back after durability loss. Mining
 * progress, crack ids and the honey capture and release sets live in the per-endpoint runtime. A
 * static map records which endpoint holds each honey-captured entity, so two endpoints cannot
 * claim the same one.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.AssembledHelmetActionTrigger;
import com.zenralix.fansidea.utils.EnchantmentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

final class AssembledHelmetEffectsHandler implements AssembledHelmetContentHandler {
    private static final double MACE_LINEAR_SPEED_THRESHOLD = 0.5D;
    private static final double MACE_FALL_DISTANCE_SCALE = 10.0D;
    private static final double MACE_WEARER_VERTICAL_IMPULSE = 0.7D;
    private static final float TNT_EXPLOSION_RADIUS = 4.0F;
    private static final double SLIME_HORIZONTAL_IMPULSE = 0.8D;
    private static final double SLIME_VERTICAL_IMPULSE = 0.35D;
    private static final long MINING_HIT_SOUND_INTERVAL_TICKS = 4L;
    /**
     * Counter shared by every endpoint; getAndIncrement gives each newly mined block position its
     * own breaker id for destroyBlockProgress, counting up from Integer.MIN_VALUE.
     */
    private static final AtomicInteger NEXT_CRACK_ID = new AtomicInteger(Integer.MIN_VALUE);
    /**
     * Maps a captured entity's UUID to the endpoint holding it, shared statically across all
     * wearers and levels; entries are removed with remove(key, value), so an endpoint only ever
     * drops its own claim.
     */
    private static final Map<UUID, HoneyAttachment> HONEY_ATTACHMENTS = new HashMap<>();

    /**
     * Accepts only non-empty stacks that are weapons, tools, projectiles, TNT, slime blocks or
     * honey blocks.
     */
    static boolean supports(ItemStack stack) {
        return !stack.isEmpty() && (AssembledHelmetContentTypes.isWeapon(stack) || AssembledHelmetContentTypes.isTool(stack)
                || AssembledHelmetContentTypes.isProjectile(stack) || stack.is(Items.TNT) || stack.is(Items.SLIME_BLOCK)
                || stack.is(Items.HONEY_BLOCK));
    }

    @Override
    public boolean onEndpointTick(AssembledHelmetContentContext context) {
        // Only honey blocks do per-tick work, and this method returns false on every path.
        if (!currentStack(context).is(Items.HONEY_BLOCK)) return false;
        AssembledHelmetRuntime.EndpointRuntime runtime = AssembledHelmetRuntime.getRuntime(context);
        if (runtime == null) return false;
        Vec3 endpoint = context.endpoint().position();
        Vec3 velocity = instantaneousVelocity(context.endpoint());
        // Each captured entity is given the endpoint's last-step velocity and placed so its box is
        // vertically centred on the endpoint; missing, dead or spectator entities leave the
        // capture set and lose this endpoint's global claim.
        runtime.honeyCaptures.removeIf(uuid -> {
            Entity entity = context.level().getEntity(uuid);
            if (entity == null || !entity.isAlive() || entity.isSpectator()) {
                HONEY_ATTACHMENTS.remove(uuid, attachment(context));
                return true;
            }
            // Example: an entity 1.8 tall held at an endpoint with y = 70 ends up with its feet at
            // y = 69.1.
            entity.setPos(endpoint.x, endpoint.y - entity.getBbHeight() * 0.5D, endpoint.z);
            entity.setDeltaMovement(velocity);
            entity.syncVelocity = true;
            // Clearing fall distance every tick keeps the carried entity from building up fall
            // damage while it moves with the endpoint.
            entity.resetFallDistance();
            return false;
        });
        return false;
    }

    @Override
    public boolean onContact(AssembledHelmetContentContext context, AssembledHelmetContentHandler.ContactPhase phase) {
        ItemStack stack = currentStack(context);
        if (stack.isEmpty()) return false;
        AssembledHelmetRuntime.EndpointRuntime runtime = AssembledHelmetRuntime.getRuntime(context);
        if (runtime == null) return false;
        // On exit, only the blocks and entities in this contact are released, and no other effect
        // runs.
        if (phase == AssembledHelmetContentHandler.ContactPhase.EXIT) {
            clearExitedMining(context, runtime);
            clearExitedHoney(context, runtime);
            return false;
        }
        // TNT fires only on entering contact with something; its result is returned at once, so
        // the remaining effects are skipped, and it is the only way this method can return true.
        if (phase == AssembledHelmetContentHandler.ContactPhase.ENTER && stack.is(Items.TNT) && (!context.entities().isEmpty() || !context.blocks().isEmpty())) {
            return explodeTnt(context);
        }
        if (phase == AssembledHelmetContentHandler.ContactPhase.ENTER && stack.is(Items.SLIME_BLOCK)) launchEntities(context);
        if (phase == AssembledHelmetContentHandler.ContactPhase.ENTER && stack.is(Items.HONEY_BLOCK)) captureEntities(context, runtime);
        if (phase == AssembledHelmetContentHandler.ContactPhase.ENTER && AssembledHelmetContentTypes.isWeapon(stack)) attackEntities(context);
        // Re-read because an attack may have worn down or broken the stack, and mining must use
        // the updated one.
        stack = currentStack(context);
        // Mining also runs on phases other than ENTER and EXIT, so progress keeps building across
        // calls while blocks stay in contact.
        if (AssembledHelmetContentTypes.canMineBlocks(stack) && !context.blocks().isEmpty()) mineBlocks(context, runtime);
        return false;
    }

    @Override
    public boolean onKineticTrigger(AssembledHelmetContentContext context) {
        ItemStack stack = currentStack(context);
        // For honey, a kinetic trigger releases the captured entities instead of firing anything.
        if (stack.is(Items.HONEY_BLOCK)) {
            releaseHoney(context);
            return false;
        }
        ProjectileItem projectileItem = stack.getItem() instanceof ProjectileItem item ? item : null;
        // Only ProjectileItem items and ender pearls can be fired; any other stack returns false.
        if (projectileItem == null && !stack.is(Items.ENDER_PEARL)) return false;
        Vec3 velocity = instantaneousVelocity(context.endpoint());
        // Zero velocity, from fewer than two trajectory points or no movement in the last step,
        // fires nothing.
        if (velocity.lengthSqr() == 0.0D) return false;
        Vec3 origin = context.endpoint().position();
        Projectile projectile;
        if (stack.is(Items.ENDER_PEARL)) {
            projectile = new ThrownEnderpearl(context.level(), context.wearer(), stack.copyWithCount(1));
        } else {
            // Adapts the endpoint origin to the Position type that asProjectile takes.
            Position position = new Position() {
                public double x() { return origin.x; }
                public double y() { return origin.y; }
                public double z() { return origin.z; }
            };
            // The axis direction closest to the velocity stands in for the facing that
            // asProjectile expects.
            Direction direction = Direction.getApproximateNearest(velocity);
            projectile = projectileItem.asProjectile(context.level(), position, stack.copyWithCount(1), direction);
        }
        projectile.setOwner(context.wearer());
        // Position and velocity are then overwritten with the exact endpoint origin and last-step
        // movement, whatever asProjectile set.
        projectile.setPos(origin);
        projectile.setDeltaMovement(velocity);
        projectile.getPersistentData().putBoolean("tanglanfansidea:assembled_helmet_projectile", true);
        // Spawns a one-item copy, and this method does not shrink the terminal stack itself.
        Projectile.spawnProjectile(projectile, context.level(), stack);
        playProjectileSound(context.level(), origin, stack);
        return true;
    }

    @Override
    public void onCleanup(AssembledHelmetContentContext context) {
        AssembledHelmetRuntime.EndpointRuntime runtime = AssembledHelmetRuntime.getRuntime(context);
        if (runtime == null) return;
        // Releasing first hands captured entities the last-step velocity, so they keep moving
        // instead of stopping in place.
        releaseHoney(context);
        for (Map.Entry<BlockPos, Integer> entry : runtime.miningCrackIds.entrySet()) {
            // Progress -1 removes the crack overlay for each block still being tracked.
            context.level().destroyBlockProgress(entry.getValue(), entry.getKey(), -1);
        }
        runtime.miningCrackIds.clear();
        runtime.miningProgress.clear();
    }

    private static ItemStack currentStack(AssembledHelmetContentContext context) {
        return AssembledHelmetRuntime.getCurrentTerminal(context);
    }

    /**
     * The last-step displacement stands in for velocity: points (0,64,0) then (0.3,64,0.4) give
     * (0.3,0,0.4); fewer than two points give zero.
     */
    private static Vec3 instantaneousVelocity(AssembledHelmetEndpointState endpoint) {
        List<Vec3> trajectory = endpoint.trajectory();
        return trajectory.size() < 2 ? Vec3.ZERO : trajectory.getLast().subtract(trajectory.get(trajectory.size() - 2));
    }

    /**
     * Base damage scales with endpoint linear speed: a weapon with 7 attack damage at speed 1.5
     * gives 10.5 before enchantments. A mace at speed 0.5 or more also adds a smash bonus from a
     * virtual fall distance of speed × 10.
     */
    private static void attackEntities(AssembledHelmetContentContext context) {
        ItemStack stack = currentStack(context);
        if (stack.isEmpty()) return;
        // 重锤达到线速度阈值时按虚拟落距触发重击
        boolean maceSmash = stack.getItem() instanceof MaceItem && context.endpoint().linearSpeed() >= MACE_LINEAR_SPEED_THRESHOLD;
        // The long-weapon flag, set when this direction's extension count exceeds 64, feeds only
        // the creeper-kill advancement.
        boolean longWeapon = AssembledHelmetNesting.getAssembly(context.helmet(), context.helmetDepth())
                .map(assembly -> assembly.get(context.direction()).extensionCount() > 64L)
                .orElse(false);
        double previousFallDistance = context.wearer().fallDistance;
        // 由线速度换算的虚拟落距，攻击期间临时写入佩戴者
        float virtualFallDistance = (float) (context.endpoint().linearSpeed() * MACE_FALL_DISTANCE_SCALE);
        // Fall distance is set on the wearer only for the duration of the attack so that code
        // reading it sees the virtual value; the finally block restores it even if damage throws.
        if (maceSmash) context.wearer().fallDistance = virtualFallDistance;
        boolean hit = false;
        try {
            DamageSource source = stack.getDamageSource(context.wearer());
            // 基础伤害按线速度缩放
            double baseDamage = EnchantmentUtil.getAttackDamage(stack) * context.endpoint().linearSpeed();
            for (Entity entity : context.entities()) {
                // Targets still in hurt time are skipped, so an entity touched over several calls
                // is not struck on every call.
                if (!(entity instanceof LivingEntity target) || !target.isAlive() || target.isSpectator()
                        || target.hurtTime > 0) continue;
                double damage = baseDamage;
                if (maceSmash) damage += getSmashDamageBonus(context.level(), stack, target, source, virtualFallDistance);
                if (EnchantmentUtil.hurtWithEnchantmentsWithoutPostAttack(context.level(), stack, target, source, damage)) {
                    applyKnockback(context, stack, target, source, (float) damage);
                    if (maceSmash) applyMaceSmash(context, target);
                    EnchantmentUtil.doPostAttackEffects(context.level(), stack, target, source);
                    if (longWeapon && target instanceof Creeper && target.isDeadOrDying()
                            && context.wearer() instanceof ServerPlayer player) {
                        ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_ACTION.get()
                                .trigger(player, AssembledHelmetActionTrigger.Action.LONG_WEAPON_CREEPER_KILL);
                    }
                    hit = true;
                }
            }
        } finally {
            context.wearer().fallDistance = previousFallDistance;
        }
        // Durability drops by one per call that hits anything, not once per target hit.
        if (hit) {
            if (maceSmash) launchWearer(context.wearer());
            damageTerminal(context, stack);
        }
    }

    private static void launchWearer(LivingEntity wearer) {
        Vec3 movement = wearer.getDeltaMovement();
        // The lift adds to non-negative vertical motion only: a wearer falling at -0.5 leaves with
        // 0.7, one rising at 0.2 with 0.9.
        wearer.setDeltaMovement(movement.x, Math.max(0.0D, movement.y) + MACE_WEARER_VERTICAL_IMPULSE, movement.z);
        wearer.syncVelocity = true;
        wearer.resetFallDistance();
    }

    // 按落距分段计算的重击伤害，外加附魔提供的落距加成
    private static double getSmashDamageBonus(ServerLevel level, ItemStack stack,
                                              LivingEntity target, DamageSource source, float fallDistance) {
        // Piecewise bonus: 4 per block up to 3 blocks, 2 per block from 3 to 8, then 1 per block.
        // Speed 0.5 gives fall 5 and 12 + 4 = 16; speed 0.9 gives fall 9 and 22 + 1 = 23.
        // Enchantments then add their per-block amount times the fall distance.
        double damage;
        if (fallDistance <= 3.0F) {
            damage = 4.0D * fallDistance;
        } else if (fallDistance <= 8.0F) {
            damage = 12.0D + 2.0D * (fallDistance - 3.0F);
        } else {
            damage = 22.0D + fallDistance - 8.0D;
        }
        return damage + EnchantmentHelper.modifyFallBasedDamage(level, stack, target, source, 0.0F) * fallDistance;
    }

    private static void applyKnockback(AssembledHelmetContentContext context, ItemStack stack, LivingEntity target, DamageSource source, float damage) {
        float knockback = EnchantmentHelper.modifyKnockback(context.level(), stack, target, source, 0.0F);
        Vec3 velocity = context.endpoint().linearVelocity();
        // Knockback needs an enchantment that grants it and some horizontal endpoint motion; the
        // velocity is negated because knockback pushes away from the direction it is given, so the
        // target moves the way the endpoint swings.
        if (knockback > 0.0F && velocity.horizontalDistanceSqr() > 0.0D) {
            target.knockback(knockback, -velocity.x, -velocity.z, source, damage, true);
        }
    }

    private static void applyMaceSmash(AssembledHelmetContentContext context, LivingEntity target) {
        context.level().levelEvent(2013, target.getOnPos(), 750);
        context.level().playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.MACE_SMASH_AIR,
                SoundSource.PLAYERS, 1.0F, 1.0F);
        // 重击冲击波：击退目标周围的非友方实体
        List<LivingEntity> nearbyEntities = context.level().getEntitiesOfClass(LivingEntity.class,
                target.getBoundingBox().inflate(3.5D),
                entity -> entity != context.wearer()
                        && entity != target
                        && !entity.isSpectator()
                        && !context.wearer().isAlliedTo(entity));
        for (LivingEntity nearbyEntity : nearbyEntities) {
            Vec3 offset = nearbyEntity.position().subtract(target.position());
            double distance = offset.length();
            // Push strength falls linearly to zero at 3.5 blocks and is cut by knockback
            // resistance: at 1.5 blocks with no resistance it is 2.0 × 0.7 = 1.4 horizontally,
            // with a fixed 0.7 upward. Entities at exactly the target's position are skipped
            // because they have no direction to be pushed in.
            if (distance <= 0.0D || distance > 3.5D) continue;
            double power = (3.5D - distance)
                    * 0.7D
                    * (1.0D - nearbyEntity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
            Vec3 impulse = offset.normalize().scale(power);
            nearbyEntity.push(impulse.x, 0.7D, impulse.z);
        }
    }

    /**
     * Each call adds dig speed / hardness / 30, or / 100 when the stack cannot harvest the block,
     * to that block's stored progress, and the block breaks at 1. With speed 8, hardness 1.5 and a
     * correct tool the step is about 0.178, so the block breaks on the sixth call. Zero hardness
     * breaks at once, and negative hardness (unbreakable) is skipped.
     */
    private static void mineBlocks(AssembledHelmetContentContext context, AssembledHelmetRuntime.EndpointRuntime runtime) {
        ItemStack stack = currentStack(context);
        for (BlockPos pos : context.blocks()) {
            // Stops as soon as the tool has broken.
            if (stack.isEmpty()) break;
            BlockState state = context.level().getBlockState(pos);
            if (state.isAir() || state.getBlock() instanceof LiquidBlock) continue;
            float hardness = state.getDestroySpeed(context.level(), pos);
            if (hardness < 0.0F) continue;
            boolean canHarvest = !state.requiresCorrectToolForDrops() || stack.isCorrectToolForDrops(state);
            float progress = hardness == 0.0F ? 1.0F : runtime.miningProgress.getOrDefault(pos, 0.0F)
                    + getDigSpeed(stack, state) / hardness / (canHarvest ? 30.0F : 100.0F);
            if (progress >= 1.0F) {
                clearCrack(context.level(), runtime, pos);
                runtime.miningProgress.remove(pos);
                // Fetched before destroyBlock removes it, because dropResources needs it to build
                // the drops.
                BlockEntity blockEntity = state.hasBlockEntity() ? context.level().getBlockEntity(pos) : null;
                // Drops are turned off here and come only from dropResources when the block is
                // harvestable, which passes the terminal stack as the tool.
                if (context.level().destroyBlock(pos, false)) {
                    if (canHarvest) Block.dropResources(state, context.level(), pos, blockEntity, context.wearer(), stack);
                    if (context.wearer() instanceof ServerPlayer player) {
                        ZenraLixFansIdeaStats.incrementAssembledHelmetBlocksMined(player);
                        ZenraLixFansIdeaTriggers.ASSEMBLED_HELMET_MINING.get().trigger(player);
                    }
                    damageTerminal(context, stack);
                    stack = currentStack(context);
                }
            } else {
                // Positions are stored as immutable copies so a map key cannot change if the
                // caller reuses a mutable position.
                runtime.miningProgress.put(pos.immutable(), progress);
                int crackId = runtime.miningCrackIds.computeIfAbsent(pos.immutable(), ignored -> NEXT_CRACK_ID.getAndIncrement());
                // Crack stage is progress × 10 cut down to a whole number, so 0.45 shows stage 4.
                context.level().destroyBlockProgress(crackId, pos, (int) (progress * 10.0F));
                playMiningHitSound(context, runtime, pos, state);
            }
        }
    }

    // 挖掘敲击音，每 4 刻最多播放一次
    private static void playMiningHitSound(AssembledHelmetContentContext context,
                                           AssembledHelmetRuntime.EndpointRuntime runtime,
                                           BlockPos pos,
                                           BlockState state) {
        long gameTime = context.level().getGameTime();
        // -1 means nothing has played since the last exit, so the first hit sounds at once; after
        // that, sounds are spaced at least 4 game ticks apart.
        if (runtime.lastMiningHitSoundGameTime >= 0L
                && gameTime - runtime.lastMiningHitSoundGameTime < MINING_HIT_SOUND_INTERVAL_TICKS) return;
        SoundType soundType = state.getSoundType(context.level(), pos, context.wearer());
        context.level().playSound(null, pos, soundType.getHitSound(), SoundSource.BLOCKS,
                (soundType.getVolume() + 1.0F) / 8.0F, soundType.getPitch() * 0.5F);
        runtime.lastMiningHitSoundGameTime = gameTime;
    }

    private static float getDigSpeed(ItemStack stack, BlockState state) {
        float speed = stack.getDestroySpeed(state);
        // Efficiency modifiers apply only when the base speed is above 1, so a tool that does not
        // suit the block gets no bonus.
        if (speed <= 1.0F) return speed;
        // A one-element array lets the lambda add up modifier amounts.
        double[] efficiency = {0.0D};
        EnchantmentHelper.forEachModifier(stack, EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.value() == Attributes.MINING_EFFICIENCY.value()) {
                efficiency[0] += modifier.amount();
            }
        });
        return speed + (float) efficiency[0];
    }

    private static void clearExitedMining(AssembledHelmetContentContext context, AssembledHelmetRuntime.EndpointRuntime runtime) {
        for (BlockPos pos : context.blocks()) {
            runtime.miningProgress.remove(pos);
            clearCrack(context.level(), runtime, pos);
        }
        // Resetting the sound timer lets the next contact play its first hit sound at once.
        runtime.lastMiningHitSoundGameTime = -1L;
    }

    private static void clearCrack(ServerLevel level, AssembledHelmetRuntime.EndpointRuntime runtime, BlockPos pos) {
        Integer id = runtime.miningCrackIds.remove(pos);
        if (id != null) level.destroyBlockProgress(id, pos, -1);
    }

    private static void damageTerminal(AssembledHelmetContentContext context, ItemStack stack) {
        if (stack.isEmpty()) return;
        // hurtAndBreak may shrink the stack to empty when it breaks, and writing it back keeps the
        // runtime's current terminal in step.
        stack.hurtAndBreak(1, context.level(), context.wearer(), brokenItem ->
                context.level().playSound(null, context.endpoint().position().x, context.endpoint().position().y, context.endpoint().position().z,
                        SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 1.0F, 1.0F));
        AssembledHelmetRuntime.setCurrentTerminal(context, stack);
    }

    private static boolean explodeTnt(AssembledHelmetContentContext context) {
        // With the TNT gamerule off, nothing explodes and false is returned; the TNT stack is not
        // consumed here in either case.
        if (!context.level().getGameRules().get(GameRules.TNT_EXPLODES)) return false;
        Vec3 center = context.endpoint().position();
        DamageSource source = context.level().damageSources().explosion(context.wearer(), context.wearer());
        context.level().explode(context.wearer(), source, null, center,
                TNT_EXPLOSION_RADIUS, false, Level.ExplosionInteraction.TNT);
        return true;
    }

    private static void launchEntities(AssembledHelmetContentContext context) {
        Vec3 velocity = context.endpoint().linearVelocity();
        Vec3 horizontal = new Vec3(velocity.x, 0.0D, velocity.z);
        // The horizontal push is a fixed 0.8 along the endpoint's horizontal direction, whatever
        // the speed: velocity (3,0,4) gives (0.48,0,0.64). No horizontal motion gives a purely
        // vertical push.
        Vec3 impulse = horizontal.lengthSqr() > 0.0D ? horizontal.normalize().scale(SLIME_HORIZONTAL_IMPULSE) : Vec3.ZERO;
        for (Entity entity : context.entities()) {
            if (!entity.isAlive() || !entity.isPushable() || entity.isSpectator()) continue;
            Vec3 movement = entity.getDeltaMovement();
            entity.setDeltaMovement(movement.x + impulse.x, Math.max(0.0D, movement.y) + SLIME_VERTICAL_IMPULSE, movement.z + impulse.z);
            entity.syncVelocity = true;
        }
        if (!context.entities().isEmpty()) {
            context.level().playSound(null, context.endpoint().position().x, context.endpoint().position().y, context.endpoint().position().z,
                    SoundEvents.SLIME_BLOCK_HIT, SoundSource.BLOCKS, 0.8F, 1.0F);
        }
    }

    private static void captureEntities(AssembledHelmetContentContext context, AssembledHelmetRuntime.EndpointRuntime runtime) {
        HoneyAttachment owner = attachment(context);
        for (Entity entity : context.entities()) {
            // Entities in the release latch stay free until they leave contact, so a release is
            // not undone by the next touch.
            if (!entity.isAlive() || entity.isSpectator() || runtime.honeyReleaseLatch.contains(entity.getUUID())) continue;
            HoneyAttachment previous = HONEY_ATTACHMENTS.putIfAbsent(entity.getUUID(), owner);
            // An entity claimed by another endpoint is skipped, while a claim this endpoint
            // already holds is accepted again.
            if (previous != null && !previous.equals(owner)) continue;
            runtime.honeyCaptures.add(entity.getUUID());
        }
    }

    private static void clearExitedHoney(AssembledHelmetContentContext context, AssembledHelmetRuntime.EndpointRuntime runtime) {
        HoneyAttachment owner = attachment(context);
        for (Entity entity : context.entities()) {
            UUID uuid = entity.getUUID();
            // Leaving contact clears both the capture and the latch, so the entity can be caught
            // again on a later contact.
            runtime.honeyCaptures.remove(uuid);
            runtime.honeyReleaseLatch.remove(uuid);
            HONEY_ATTACHMENTS.remove(uuid, owner);
        }
    }

    private static void releaseHoney(AssembledHelmetContentContext context) {
        AssembledHelmetRuntime.EndpointRuntime runtime = AssembledHelmetRuntime.getRuntime(context);
        if (runtime == null || runtime.honeyCaptures.isEmpty()) return;
        Vec3 velocity = instantaneousVelocity(context.endpoint());
        HoneyAttachment owner = attachment(context);
        // Entities that can no longer be found are still latched and lose this endpoint's claim,
        // and the capture set is emptied afterwards.
        for (UUID uuid : runtime.honeyCaptures) {
            Entity entity = context.level().getEntity(uuid);
            if (entity != null && entity.isAlive()) {
                entity.setDeltaMovement(velocity);
                entity.syncVelocity = true;
            }
            runtime.honeyReleaseLatch.add(uuid);
            HONEY_ATTACHMENTS.remove(uuid, owner);
        }
        runtime.honeyCaptures.clear();
    }

    private static HoneyAttachment attachment(AssembledHelmetContentContext context) {
        // Identifies an endpoint by wearer UUID, nesting depth and direction; record equality
        // makes every call for the same endpoint compare equal, which the remove(key, value)
        // claims depend on.
        return new HoneyAttachment(context.wearer().getUUID(), context.helmetDepth(), context.direction());
    }

    private static void playProjectileSound(ServerLevel level, Vec3 origin, ItemStack stack) {
        // Any projectile not listed falls back to the snowball throw sound.
        SoundEvent sound = stack.is(Items.ENDER_PEARL) ? SoundEvents.ENDER_PEARL_THROW
                : stack.is(Items.WIND_CHARGE) ? SoundEvents.WIND_CHARGE_THROW
                : stack.is(Items.FIRE_CHARGE) ? SoundEvents.FIRECHARGE_USE
                : stack.is(Items.EGG) ? SoundEvents.EGG_THROW
                : stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION) ? SoundEvents.SPLASH_POTION_THROW
                : stack.is(Items.ARROW) || stack.is(Items.TIPPED_ARROW) || stack.is(Items.SPECTRAL_ARROW) ? SoundEvents.ARROW_SHOOT
                : SoundEvents.SNOWBALL_THROW;
        level.playSound(null, origin.x, origin.y, origin.z, sound, SoundSource.PLAYERS, 0.8F, 1.0F);
        level.sendParticles(ParticleTypes.POOF, origin.x, origin.y, origin.z, 4, 0.05D, 0.05D, 0.05D, 0.01D);
    }

    private record HoneyAttachment(UUID wearer, int helmetDepth, HelmetDirection direction) {}
}
