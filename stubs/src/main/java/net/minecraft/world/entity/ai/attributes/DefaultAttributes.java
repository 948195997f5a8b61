// Plain stand-in for the host's net.minecraft.world.entity.ai.attributes.DefaultAttributes, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The attribute suppliers of living entity types. Types put here (NeoForge's attribute creation
 * event does it) get theirs; other types start with health and the common mob attributes.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();
    private static final AttributeSupplier FALLBACK = AttributeSupplier.builder()
            .add(Attributes.MAX_HEALTH).add(Attributes.ARMOR).add(Attributes.MOVEMENT_SPEED).add(Attributes.KNOCKBACK_RESISTANCE)
            .add(Attributes.GRAVITY).add(Attributes.FOLLOW_RANGE).add(Attributes.ATTACK_DAMAGE).build();

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.getOrDefault(type, FALLBACK); }
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
