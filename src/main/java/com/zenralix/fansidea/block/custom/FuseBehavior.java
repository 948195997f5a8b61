/*
 * Holds fuse timing settings: an explosion interval and an optional pre-detonation range. The
 * constructor checks the values and the factories build valid instances.
 */
package com.zenralix.fansidea.block.custom;

public record FuseBehavior(int explosionInterval, int preDetonationRange) {

    /**
     * Rejects an interval of zero or less and a negative range. A range of 0 means pre-detonation
     * is off.
     */
    public FuseBehavior {
        if (explosionInterval <= 0) {
            throw new IllegalArgumentException("Explosion interval must be positive");
        }
        if (preDetonationRange < 0) {
            throw new IllegalArgumentException("Pre-detonation range cannot be negative");
        }
    }

    public static FuseBehavior normal(int explosionInterval) {
        return new FuseBehavior(explosionInterval, 0);
    }

    public static FuseBehavior preDetonation(int explosionInterval, int preDetonationRange) {
        // Stricter than the constructor, so preDetonation(20, 0) throws while new FuseBehavior(20,
        // 0) is accepted and equals normal(20).
        if (preDetonationRange <= 0) {
            throw new IllegalArgumentException("Pre-detonation range must be positive");
        }
        return new FuseBehavior(explosionInterval, preDetonationRange);
    }

    public boolean hasPreDetonation() {
        return preDetonationRange > 0;
    }

}
