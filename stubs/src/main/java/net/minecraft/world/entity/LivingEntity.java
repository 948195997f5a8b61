// Plain stand-in for the host's net.minecraft.world.entity.LivingEntity, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private @Nullable LivingEntity lastHurtByMob;
    private @Nullable InteractionHand usedItemHand;
    protected boolean jumping;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;

    public int hurtTime;
    public int deathTime;
    public float xxa, yya, zza;
    public float yBodyRot, yBodyRotO;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        supplier.instances().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        this.health = getMaxHealth();
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike the host's hurtServer, this applies no armour or effect reduction,
        // invulnerability ticks, death handling or knockback, and the amount comes straight off
        // health.
        if (isDeadOrDying() || amount <= 0.0F || invulnerable) return false;
        setHealth(getHealth() - amount);
        hurtTime = 10;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        lastDamageSource = source;
        return true;
    }
    private @Nullable DamageSource lastDamageSource;
    /** The source of the last damage taken (kept for good here; the host forgets it after a while). */
    public @Nullable DamageSource getLastDamageSource() { return lastDamageSource; }
    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /**
     * Replaces any effect already present and never refuses one, where the host merges with the
     * existing instance and checks whether the entity can be affected.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect().value(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    /**
     * Always the right arm here, while host mobs can be left-handed.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public boolean isEquippableInSlot(ItemStack stack, EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) return true;
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot;
    }

    /** True when nothing blocks the ray from this entity's eyes to the other's within the distance. */
    public boolean hasLineOfSight(Entity entity, ClipContext.Block block, ClipContext.Fluid fluid, double maxDistance) {
        if (entity.level() != level()) return false;
        Vec3 from = getEyePosition(), to = entity.getEyePosition();
        if (from.distanceTo(to) > maxDistance) return false;
        return level().clip(new ClipContext(from, to, block, fluid, this)).getType() == HitResult.Type.MISS;
    }

    public boolean isJumping() { return jumping; }
    public boolean isSleeping() { return false; }
    public boolean isEffectiveAi() { return !level().isClientSide(); }
    public void knockback(double strength, double x, double z, @Nullable DamageSource source, float damage, boolean fromAttack) {
        // Knockback resistance is not applied here, while the host first scales the strength by
        // one minus that attribute.
        if (strength <= 0.0) return;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
    }
    public void swing(InteractionHand hand, SwingAnimation animation, boolean updateSelf) { swinging = true; swingingArm = hand; }
    public void swingForAttack(InteractionHand hand) { swing(hand, SwingAnimation.DEFAULT, false); }
    public void startUsingItem(InteractionHand hand) { if (!getItemInHand(hand).isEmpty() && usedItemHand == null) usedItemHand = hand; }
    public void stopUsingItem() { usedItemHand = null; }
    public boolean isUsingItem() { return usedItemHand != null; }
    public InteractionHand getUsedItemHand() { return usedItemHand != null ? usedItemHand : InteractionHand.MAIN_HAND; }
    public void take(Entity entity, int amount) { }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Equipment goes under one key per slot and active effects are not saved, so this data
        // does not match the host's save format.
        output.putFloat("Health", health);
        for (Map.Entry<EquipmentSlot, ItemStack> e : equipment.entrySet())
            if (!e.getValue().isEmpty()) output.store("equipment_" + e.getKey().name(), ItemStack.CODEC, e.getValue());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = input.getFloatOr("Health", getMaxHealth());
        for (EquipmentSlot slot : EquipmentSlot.values())
            input.read("equipment_" + slot.name(), ItemStack.CODEC).ifPresent(stack -> equipment.put(slot, stack));
    }

    public void travel(Vec3 input) { }

    @Override
    public void tick() {
        super.tick();
        // deathTime never advances and dead entities are not removed here, unlike the host's death
        // ticking.
        if (hurtTime > 0) hurtTime--;
        // The host's tickEffects: on the server each effect ticks (applyEffectTick when it asks) and ended ones go.
        if (level() instanceof ServerLevel server) {
            for (MobEffectInstance effect : java.util.List.copyOf(effects.values())) {
                if (!effect.tickServer(server, this, () -> { })) effects.remove(effect.getEffect().value(), effect);
            }
        }
        yBodyRotO = yBodyRot;
        travel(new Vec3(xxa, yya, zza));
    }
    public float getYHeadRot() { return yHeadRot; }
    protected net.minecraft.sounds.@Nullable SoundEvent getHurtSound(DamageSource source) { return net.minecraft.sounds.SoundEvents.GENERIC_HURT; }

    @Override public LivingEntity asLivingEntity() { return this; }
}
