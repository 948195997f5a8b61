/*
 * Fires the two items loaded at one end of an assembled boat when its rider activates that end.
 * activate checks the rider and readiness, runs both slots, and starts that end's cooldown if
 * either slot used an item. Each slot either boosts the boat (a firework along the end's
 * direction, a slime block upward), launches a projectile from a fixed set of throwable items, or
 * does nothing. Every successful use consumes one item. Launch points sit just past the end's hit
 * box, shifted sideways per slot, and shots aim along the boat's heading tilted by the rider's
 * pitch.
 */
package com.zenralix.fansidea.gameplay.assembledboat;

import com.zenralix.fansidea.entity.custom.AssembledBoatEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEgg;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class AssembledBoatActivationHandler {
    /**
     * Speed passed to shoot; zero uncertainty means no random spread.
     */
    private static final float PROJECTILE_SPEED = 1.5F;
    private static final float PROJECTILE_UNCERTAINTY = 0.0F;
    /**
     * Used twice in getLaunchOrigin: as the sideways shift per slot and as the push outward along
     * the launch direction.
     */
    private static final double PROJECTILE_LATERAL_OFFSET = 0.25D;
    /**
     * Size of the velocity handed to the boat: the firework value is scaled along the end's
     * direction, and the slime value points straight up.
     */
    private static final double FIREWORK_BOOST = 1.45D;
    private static final double SLIME_UPWARD_BOOST = 1.65D;

    private AssembledBoatActivationHandler() {
    }

    public static boolean activate(AssembledBoatEntity boat, ServerLevel level, Player player, boolean front) {
        // The player must be riding this boat and the end must report ready, so a call during
        // cooldown does nothing and returns false.
        if (boat.isRemoved() || player.getVehicle() != boat || !boat.isActivationReady(front)) {
            return false;
        }

        // Slots 0/1 are the front pair, 2/3 the rear pair
        int leftSlot = front ? 0 : 2;
        int rightSlot = front ? 1 : 3;
        // The non-short-circuit | runs the right slot even when the left one already acted, so
        // both slots fire together.
        boolean acted = activateSlot(boat, level, player, front, leftSlot) | activateSlot(boat, level, player, front,
                rightSlot);
        // Cooldown starts only when something was used; empty or unsupported slots leave the end
        // ready.
        if (acted) {
            boat.startActivationCooldown(front);
        }
        return acted;
    }

    private static boolean activateSlot(AssembledBoatEntity boat, ServerLevel level, Player player, boolean front,
            int slot) {
        ItemStack stack = boat.getItem(slot);
        if (stack.isEmpty()) {
            return false;
        }

        // Rear activations boost and aim along the rear direction, so a rear firework pushes that
        // way instead of forward.
        Vec3 boatDirection = front ? boat.getForwardDirection() : boat.getRearDirection();
        // Boost items are checked before the projectile list and never spawn an entity.
        if (stack.getItem() instanceof FireworkRocketItem) {
            applyFireworkBoost(boat, level, boatDirection);
            playFireworkEffect(level, boat, front, slot, boatDirection);
            boat.consumeItem(slot, 1);
            return true;
        }

        if (stack.is(Items.SLIME_BLOCK)) {
            applySlimeBoost(boat, level);
            boat.consumeItem(slot, 1);
            return true;
        }

        Vec3 projectileDirection = getProjectileDirection(boatDirection, player);
        Projectile projectile = createWhitelistedProjectile(level, player, stack, front, boat, slot, boatDirection,
                projectileDirection);
        // Items outside the launch list stay in the slot and count as no action.
        if (projectile == null) {
            return false;
        }

        // Fireballs and wind charges were built with their direction already, so they are spawned
        // as they are. Every other projectile gets its velocity from shoot, with the fixed speed
        // and no spread.
        if (!(projectile instanceof SmallFireball) && !(projectile instanceof WindCharge)) {
            Projectile.spawnProjectile(projectile, level, stack, ignored -> projectile.shoot(
                    projectileDirection.x, projectileDirection.y, projectileDirection.z, PROJECTILE_SPEED,
                    PROJECTILE_UNCERTAINTY));
        } else {
            Projectile.spawnProjectile(projectile, level, stack);
        }
        playProjectileSound(level, boat, stack);
        boat.consumeItem(slot, 1);
        return true;
    }

    private static void applyFireworkBoost(AssembledBoatEntity boat, ServerLevel level, Vec3 direction) {
        boat.addExternalVelocity(level, direction.scale(FIREWORK_BOOST));
    }

    private static void playFireworkEffect(ServerLevel level, AssembledBoatEntity boat, boolean front, int slot,
            Vec3 direction) {
        Vec3 origin = getLaunchOrigin(boat, front, slot, direction);
        level.playSound(null, origin.x, origin.y, origin.z, SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS,
                3.0F, 1.0F);
        level.sendParticles(ParticleTypes.FIREWORK, origin.x, origin.y, origin.z, 8, 0.1D, 0.1D, 0.1D, 0.03D);
    }

    private static void applySlimeBoost(AssembledBoatEntity boat, ServerLevel level) {
        boat.playSound(SoundEvents.SLIME_JUMP);
        boat.addExternalVelocity(level, new Vec3(0.0D, SLIME_UPWARD_BOOST, 0.0D));
    }

    /**
     * Tilts the boat's horizontal heading by the rider's pitch. With heading (1, 0, 0) and pitch
     * 30 (looking down), cos gives 0.866 and -sin gives -0.5, so the shot goes along (0.866, -0.5,
     * 0). Pitch 0 returns the heading itself. The final normalize keeps the length at 1.
     */
    private static Vec3 getProjectileDirection(Vec3 boatDirection, Player player) {
        double pitchRadians = Math.toRadians(player.getXRot());
        double horizontalScale = Math.cos(pitchRadians);
        double verticalComponent = -Math.sin(pitchRadians);
        return new Vec3(boatDirection.x * horizontalScale, verticalComponent, boatDirection.z * horizontalScale)
                .normalize();
    }

    /**
     * Builds and places the projectile for the stack, with the rider as owner; returns null for
     * any other item.
     */
    private static @Nullable Projectile createWhitelistedProjectile(ServerLevel level, Player player, ItemStack stack,
            boolean front, AssembledBoatEntity boat, int slot, Vec3 boatDirection, Vec3 projectileDirection) {
        Vec3 origin = getLaunchOrigin(boat, front, slot, boatDirection);
        if (stack.getItem() instanceof ArrowItem arrowItem) {
            // The arrow comes from the stack's own item, which lets arrow subclasses supply their
            // own entity. It is then moved to the launch origin.
            AbstractArrow arrow = arrowItem.createArrow(level, stack, player, null);
            arrow.setPos(origin);
            return arrow;
        }

        if (stack.is(ItemTags.EGGS)) {
            ThrownEgg egg = new ThrownEgg(level, origin.x, origin.y, origin.z, stack);
            egg.setOwner(player);
            return egg;
        }

        if (stack.is(Items.SNOWBALL)) {
            Snowball snowball = new Snowball(level, origin.x, origin.y, origin.z, stack);
            snowball.setOwner(player);
            return snowball;
        }

        if (stack.is(Items.SPLASH_POTION)) {
            ThrownSplashPotion potion = new ThrownSplashPotion(level, origin.x, origin.y, origin.z, stack);
            potion.setOwner(player);
            return potion;
        }

        if (stack.is(Items.LINGERING_POTION)) {
            ThrownLingeringPotion potion = new ThrownLingeringPotion(level, origin.x, origin.y, origin.z, stack);
            potion.setOwner(player);
            return potion;
        }

        if (stack.is(Items.FIRE_CHARGE)) {
            // The direction passed here is what moves the fireball and the wind charge, which is
            // why they skip shoot later.
            SmallFireball fireball = new SmallFireball(level, origin.x, origin.y, origin.z, projectileDirection);
            fireball.setOwner(player);
            fireball.setItem(stack);
            return fireball;
        }

        if (stack.is(Items.WIND_CHARGE)) {
            WindCharge windCharge = new WindCharge(level, origin.x, origin.y, origin.z, projectileDirection);
            windCharge.setOwner(player);
            return windCharge;
        }

        return null;
    }

    /**
     * The sideways axis is the forward heading turned 90 degrees horizontally, so forward (1, 0,
     * 0) gives (0, 0, 1). The hit box centre is first pushed 0.25 along the launch direction.
     * Slots 0 and 2 then move 0.25 against the sideways axis, and slots 1 and 3 move 0.25 along
     * it. The axis comes from the forward heading at both ends.
     */
    private static Vec3 getLaunchOrigin(AssembledBoatEntity boat, boolean front, int slot, Vec3 direction) {
        AABB hitBox = front ? boat.getFrontHitBox() : boat.getRearHitBox();
        Vec3 forward = boat.getForwardDirection();
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
        boolean leftSlot = slot == 0 || slot == 2;
        Vec3 lateralOffset = right.scale(leftSlot ? -PROJECTILE_LATERAL_OFFSET : PROJECTILE_LATERAL_OFFSET);
        return hitBox.getCenter().add(direction.scale(PROJECTILE_LATERAL_OFFSET)).add(lateralOffset);
    }

    /**
     * The sound is chosen from the stack, not the projectile, and played with no excluded player,
     * so the rider hears it too.
     */
    private static void playProjectileSound(ServerLevel level, AssembledBoatEntity boat, ItemStack stack) {
        if (stack.is(Items.WIND_CHARGE)) {
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.WIND_CHARGE_THROW,
                    SoundSource.PLAYERS, 0.5F, 0.8F);
        } else if (stack.is(Items.FIRE_CHARGE)) {
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.FIRECHARGE_USE,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        } else if (stack.is(ItemTags.EGGS)) {
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.EGG_THROW,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        } else if (stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION)) {
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.SPLASH_POTION_THROW,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        } else if (stack.is(Items.ARROW) || stack.is(Items.TIPPED_ARROW) || stack.is(Items.SPECTRAL_ARROW)) {
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.ARROW_SHOOT,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        } else {
            // Snowballs, and any stack not matched above, fall through to the snowball sound.
            level.playSound(null, boat.getX(), boat.getY(), boat.getZ(), SoundEvents.SNOWBALL_THROW,
                    SoundSource.PLAYERS, 0.8F, 1.0F);
        }
    }
}
