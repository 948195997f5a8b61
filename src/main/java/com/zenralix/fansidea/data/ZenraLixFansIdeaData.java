/*
 * Registers the mod's per-holder data attachments through the shared ATTACHMENT_TYPES register,
 * each under its own path. Every field is a Supplier that yields the AttachmentType only after
 * registration has run, so code should call get() when the value is used rather than during class
 * setup. Animation states are built with serializable(), so they are saved through the state
 * classes' own serialization. The plain Boolean, Integer and card attachments have only a default
 * and no serializer. FLATTENING_STATE alone has both a save codec and client sync.
 */
package com.zenralix.fansidea.data;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.animation.animastate.ComboKickAnimationState;
import com.zenralix.fansidea.animation.animastate.HeadbuttAnimationState;
import com.zenralix.fansidea.animation.animastate.IronKaoAnimationState;
import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.animation.animastate.RollAnimationState;
import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.animation.animastate.SpinAnimationState;
import com.zenralix.fansidea.animation.animastate.TumbleAnimationState;
import com.zenralix.fansidea.gameplay.flattening.FlatteningState;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ZenraLixFansIdeaData {
    /**
     * serializable() takes a factory for a fresh instance, and the state class itself reads and
     * writes its saved form.
     */
    public static final Supplier<AttachmentType<KickAnimationState>> KICK_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("kick_animation",
            () -> AttachmentType.serializable(KickAnimationState::new).build());
    public static final Supplier<AttachmentType<SlideAnimationState>> SLIDE_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("slide_animation",
            () -> AttachmentType.serializable(SlideAnimationState::new).build());
    public static final Supplier<AttachmentType<TumbleAnimationState>> TUMBLE_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("tumble_animation",
            () -> AttachmentType.serializable(TumbleAnimationState::new).build());
    public static final Supplier<AttachmentType<SpinAnimationState>> SPIN_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("spin_animation",
            () -> AttachmentType.serializable(SpinAnimationState::new).build());
    public static final Supplier<AttachmentType<RollAnimationState>> ROLL_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("roll_animation",
            () -> AttachmentType.serializable(RollAnimationState::new).build());
    /**
     * Both flags start as false and, having no serializer, are not written when the holder is
     * saved.
     */
    public static final Supplier<AttachmentType<Boolean>> SLEEP_ROLL_CHECKED = ZenraLixFansIdea.ATTACHMENT_TYPES.register("sleep_roll_checked",
            () -> AttachmentType.builder(() -> false).build());
    public static final Supplier<AttachmentType<Boolean>> GLUED_STATE = ZenraLixFansIdea.ATTACHMENT_TYPES.register("glued_state",
            () -> AttachmentType.builder(() -> false).build());
    public static final Supplier<AttachmentType<IronKaoAnimationState>> IRON_KAO_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("iron_kao_animation",
            () -> AttachmentType.serializable(IronKaoAnimationState::new).build());
    public static final Supplier<AttachmentType<ComboKickAnimationState>> COMBO_KICK_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("combo_kick_animation",
            () -> AttachmentType.serializable(ComboKickAnimationState::new).build());
    public static final Supplier<AttachmentType<HeadbuttAnimationState>> HEADBUTT_ANIMATION = ZenraLixFansIdea.ATTACHMENT_TYPES.register("headbutt_animation",
            () -> AttachmentType.serializable(HeadbuttAnimationState::new).build());
    /**
     * Defaults to the shared UnoAttachState.NONE. Because the value is a record, changing it means
     * setting a new instance rather than mutating the old one.
     */
    public static final Supplier<AttachmentType<UnoAttachState>> UNO_ATTACH = ZenraLixFansIdea.ATTACHMENT_TYPES.register("uno_attach",
            () -> AttachmentType.builder(() -> UnoAttachState.NONE).build());
    /**
     * Saved with CODEC but synced to clients with FULL_CODEC, so changing one codec leaves the
     * other form unchanged. The sync codec also gets registry access from the buffer.
     */
    public static final Supplier<AttachmentType<FlatteningState>> FLATTENING_STATE = ZenraLixFansIdea.ATTACHMENT_TYPES.register("flattening_state",
            () -> AttachmentType.builder(FlatteningState::empty)
                    .serialize(FlatteningState.CODEC)
                    .sync(ByteBufCodecs.fromCodecWithRegistries(FlatteningState.FULL_CODEC))
                    .build());
    /**
     * Counter starting at 0, held in memory only because no serializer is set.
     */
    public static final Supplier<AttachmentType<Integer>> CUSHION_SIT_TICKS = ZenraLixFansIdea.ATTACHMENT_TYPES.register("cushion_sit_ticks",
            () -> AttachmentType.builder(() -> 0).build());

    /**
     * Empty body: calling it only forces this class to initialize, which runs every register call
     * above.
     */
    public static void register() {
    }
}
