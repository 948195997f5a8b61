/*
 * Registers four sound events through the mod's shared deferred sound-event register. Each is a
 * variable-range event whose identifier uses the literal namespace "tanglanfansidea" and the same
 * path as its registry name.
 */
package com.zenralix.fansidea.sounds;

import com.zenralix.fansidea.ZenraLixFansIdea;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ZenraLixFansIdeaSounds {
    // 泰托特播放的声音
    public static final DeferredHolder<SoundEvent, SoundEvent> TETO_ATTACK1 = ZenraLixFansIdea.SOUND_EVENTS.register("teto_attack1",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("tanglanfansidea", "teto_attack1")));

    public static final DeferredHolder<SoundEvent, SoundEvent> TETO_ATTACK2 = ZenraLixFansIdea.SOUND_EVENTS.register("teto_attack2",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("tanglanfansidea", "teto_attack2")));

    public static final DeferredHolder<SoundEvent, SoundEvent> TETO_ENTRY = ZenraLixFansIdea.SOUND_EVENTS.register("teto_entry",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("tanglanfansidea", "teto_entry")));


    public static final DeferredHolder<SoundEvent, SoundEvent> TETO_HURT = ZenraLixFansIdea.SOUND_EVENTS.register("teto_hurt",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("tanglanfansidea", "teto_hurt")));

    /**
     * Calling this empty method loads the class, which runs the static initialisers above and
     * queues all four registrations before the register fires.
     */
    public static void register() {

    }
}
