/*
 * Declares resource keys for the mod's custom damage types, all in the namespace tanglanfansidea.
 * A key only names an entry in the damage-type registry and registers nothing by itself. Code that
 * deals damage has to resolve the key through the level's registry access to get the actual
 * DamageType. The ids ending in _tumble are separate keys from their base ids, so each can be
 * looked up and matched on its own.
 */
package com.zenralix.fansidea.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class ZenraLixFansIdeaDamageTypes {
    /**
     * Lookups match on the namespace and path string, not on the Java constant. Renaming a
     * constant is harmless, but changing a path string points the key at a different entry.
     */
    public static final ResourceKey<DamageType> CHAIR_LEG = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "chair_leg"));
    public static final ResourceKey<DamageType> PARONYCHIA = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "paronychia"));
    public static final ResourceKey<DamageType> LEGO = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "lego"));
    public static final ResourceKey<DamageType> LEGO_TUMBLE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "lego_tumble"));
    public static final ResourceKey<DamageType> GLUE_TRAP = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "glue_trap"));
    public static final ResourceKey<DamageType> GLUE_TRAP_TUMBLE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "glue_trap_tumble"));
    public static final ResourceKey<DamageType> MOBILE_PHONE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "mobile_phone"));
    /**
     * Constant names put the color last while the paths put it first; for example, UNO_RED
     * resolves to tanglanfansidea:red_uno.
     */
    public static final ResourceKey<DamageType> UNO_RED = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "red_uno"));
    public static final ResourceKey<DamageType> UNO_YELLOW = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "yellow_uno"));
    public static final ResourceKey<DamageType> UNO_BLUE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "blue_uno"));
    public static final ResourceKey<DamageType> UNO_GREEN = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "green_uno"));
    public static final ResourceKey<DamageType> HEADBUTT = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "headbutt"));
    public static final ResourceKey<DamageType> HOT_TORCH = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("tanglanfansidea", "hot_torch"));
}
