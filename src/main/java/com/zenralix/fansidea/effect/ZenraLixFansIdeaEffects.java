/*
 * Registers six custom mob effects with the mod's shared MOB_EFFECTS deferred register, each under
 * a lowercase id with a category and a packed 0xRRGGBB colour handed to its constructor. Each
 * field is a DeferredHolder that resolves to the effect only after registration has run, and the
 * supplier lambdas delay building the effect objects until the register invokes them. Code that
 * reads these holders needs registration to have finished.
 */
package com.zenralix.fansidea.effect;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.effect.custom.BittenTongueEffect;
import com.zenralix.fansidea.effect.custom.ChokingEffect;
import com.zenralix.fansidea.effect.custom.GarlicSmellEffect;
import com.zenralix.fansidea.effect.custom.PingPlayerEffect;
import com.zenralix.fansidea.effect.custom.PinnedToWallEffect;
import com.zenralix.fansidea.effect.custom.VomitingEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ZenraLixFansIdeaEffects {
    /**
     * Ids become the registry paths of the effects, so renaming one breaks saved worlds and data
     * that refer to the old id.
     */
    public static final DeferredHolder<MobEffect, MobEffect> PINNED_TO_WALL = ZenraLixFansIdea.MOB_EFFECTS.register(
            "pinned_to_wall",
            () -> new PinnedToWallEffect(MobEffectCategory.HARMFUL, 0x8B0000)
    );

    public static final DeferredHolder<MobEffect, MobEffect> GARLIC_SMELL = ZenraLixFansIdea.MOB_EFFECTS.register(
            "garlic_smell",
            () -> new GarlicSmellEffect(MobEffectCategory.NEUTRAL, 0xF5F5DC)
    );

    public static final DeferredHolder<MobEffect, MobEffect> VOMITING = ZenraLixFansIdea.MOB_EFFECTS.register(
            "vomiting",
            () -> new VomitingEffect(MobEffectCategory.HARMFUL, 0x4CAF50)
    );

    public static final DeferredHolder<MobEffect, MobEffect> BITTEN_TONGUE = ZenraLixFansIdea.MOB_EFFECTS.register(
            "bitten_tongue",
            () -> new BittenTongueEffect(MobEffectCategory.HARMFUL, 0xCC0000)
    );

    public static final DeferredHolder<MobEffect, MobEffect> CHOKING = ZenraLixFansIdea.MOB_EFFECTS.register(
            "choking",
            () -> new ChokingEffect(MobEffectCategory.HARMFUL, 0x4FC3F7)
    );

    /**
     * Like GARLIC_SMELL, this effect is NEUTRAL rather than HARMFUL.
     */
    public static final DeferredHolder<MobEffect, MobEffect> PING_PLAYER = ZenraLixFansIdea.MOB_EFFECTS.register(
            "ping_player",
            () -> new PingPlayerEffect(MobEffectCategory.NEUTRAL, 0x00E5FF)
    );

    /**
     * The empty body still does work: calling any static method loads this class, which runs the
     * six field initializers that queue the registrations.
     */
    public static void register() {
        // 静态初始化时自动注册
    }
}
