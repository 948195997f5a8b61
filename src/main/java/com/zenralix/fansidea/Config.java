/*
 * Defines two bounded client settings on one shared builder and builds the spec after both.
 */
package com.zenralix.fansidea;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client config (tanglanfansidea-client.toml). Read by AshDeathClientHandler when an ash death
 * starts.
 */
public class Config {
    /**
     * Both values must be defined on this builder before SPEC is built; static field order
     * guarantees that here.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // 灰烬密度：每单位体积的灰烬量
    public static final ModConfigSpec.DoubleValue ASH_DENSITY = BUILDER
            .comment("Ash particles per unit of entity volume, before the particle setting is applied")
            .defineInRange("ashDensity", 1.0, 0.1, 10.0);

    // 灰烬大小：每块灰烬的边长（方块）
    public static final ModConfigSpec.DoubleValue ASH_SIZE = BUILDER
            .comment("Edge length of one ash cube, in blocks")
            .defineInRange("ashSize", 0.1, 0.01, 1.0);

    /**
     * Declared last, so the spec contains both values.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
