// Plain stand-in for the host's net.minecraft.world.damagesource.DamageSources, for building and running this mod here; not the host's code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

/**
 * Damage sources built from a world's damage type registry (Level.damageSources()). A vanilla type the
 * registry lacks is added to it on first use, so that the sources always resolve.
 */
public class DamageSources {
    /**
     * Each call builds a new DamageSource; the game's class hands back one cached source per
     * common type.
     */
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) { this.damageTypes = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE); }

    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        // The game's lookup throws for an absent key; the type added here takes the key's path as
        // its message id, such as in_fire, and exhaustion 0.1.
        return damageTypes.get(key).map(r -> (Holder<DamageType>) r)
                .orElseGet(() -> Registry.registerForHolder(damageTypes, key, new DamageType(key.identifier().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(type(key)); }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(type(key), direct, causing); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }

    public DamageSource magic() { return source(DamageTypes.MAGIC); }

    public DamageSource drown() { return source(DamageTypes.DROWN); }

    public DamageSource fall() { return source(DamageTypes.FALL); }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }

    public DamageSource mobAttack(LivingEntity attacker) { return source(DamageTypes.MOB_ATTACK, attacker, attacker); }

    public DamageSource playerAttack(@Nullable Player attacker) { return source(DamageTypes.PLAYER_ATTACK, attacker, attacker); }

    public DamageSource mace(Entity attacker) { return source(DamageTypes.MACE_SMASH, attacker, attacker); }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }

    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
