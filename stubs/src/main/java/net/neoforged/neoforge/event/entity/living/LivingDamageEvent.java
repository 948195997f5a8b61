// Plain stand-in for the host's net.neoforged.neoforge.event.entity.living.LivingDamageEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) { super(entity); this.source = source; }

    public DamageSource getSource() { return source; }

    /** Before the damage is applied; listeners may change the amount. */
    public static class Pre extends LivingDamageEvent {
        private float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float damage) { super(entity, source); this.newDamage = damage; }

        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float newDamage) { this.newDamage = newDamage; }
    }

    /** After the damage is applied: the amount dealt, and how much of it came off health. */
    public static class Post extends LivingDamageEvent {
        private final float inflictedDamage;
        private final float healthDamage;

        public Post(LivingEntity entity, DamageSource source, float inflictedDamage, float healthDamage) {
            super(entity, source);
            this.inflictedDamage = inflictedDamage;
            this.healthDamage = healthDamage;
        }

        public float getHealthDamage() { return healthDamage; }
    }
}
