/*
 * Awards advancement criteria when game code reports one of eleven events involving an assembled
 * boat. trigger passes the inherited SimpleCriterionTrigger a test. That logic runs the test
 * against each criterion the player is tracking for this trigger, after the criterion's optional
 * player condition passes. TriggerInstance records which event a criterion waits for, its codec
 * reads and writes that in advancement JSON, and action builds a criterion for one event.
 */
package com.zenralix.fansidea.advancement.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;

import java.util.Optional;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class AssembledBoatActionTrigger extends SimpleCriterionTrigger<AssembledBoatActionTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Action action) {
        // Compares by enum identity, so only criteria waiting for exactly this event complete, and
        // every such criterion completes on the same call.
        this.trigger(player, triggerInstance -> triggerInstance.action() == action);
    }

    public record TriggerInstance(Optional<Holder<LootItemCondition>> player, Action action)
            implements SimpleInstance {
        /**
         * The player field is optional and adds no condition when absent. The action field is
         * required, so JSON without it fails to decode.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(
                instance -> instance.group(
                                LootItemCondition.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                                AssembledBoatActionTrigger.Action.CODEC.fieldOf("action").forGetter(TriggerInstance::action))
                        .apply(instance, TriggerInstance::new));

        public static Criterion<TriggerInstance> action(AssembledBoatActionTrigger.Action action) {
            return ZenraLixFansIdeaTriggers.ASSEMBLED_BOAT_ACTION.get()
                    .createCriterion(new TriggerInstance(Optional.empty(), action));
        }
    }

    public enum Action implements StringRepresentable {
        OPEN_PANEL("open_panel"),
        INSTALL_FIREWORK("install_firework"),
        INSTALL_SLIME("install_slime"),
        REACH_Y_1000("reach_y_1000"),
        INSTALL_TNT("install_tnt"),
        TNT_EXPLOSION("tnt_explosion"),
        INSTALL_DYE("install_dye"),
        INSTALL_ICE("install_ice"),
        RIDE_OVER_LAVA("ride_over_lava"),
        INSTALL_WEAPON_OR_TOOL("install_weapon_or_tool"),
        KILL_WARDEN("kill_warden");

        /**
         * Decodes only the serialized names below. JSON naming anything else, or an old name after
         * a rename, fails to load.
         */
        public static final Codec<AssembledBoatActionTrigger.Action> CODEC = StringRepresentable.fromEnum(AssembledBoatActionTrigger.Action::values);
        private final String serializedName;

        Action(String serializedName) {
            this.serializedName = serializedName;
        }

        @Override
        public String getSerializedName() {
            return this.serializedName;
        }
    }
}
