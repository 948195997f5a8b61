// Plain stand-in for the host's net.minecraft.world.item.equipment.Equippable, for building and running this mod here; not the host's code.
package net.minecraft.world.item.equipment;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Where an item is worn, its equip sound, worn asset and camera overlay, and whether it swaps with the worn item. */
public record Equippable(EquipmentSlot slot, Holder<SoundEvent> equipSound, Optional<ResourceKey<EquipmentAsset>> assetId,
        Optional<Identifier> cameraOverlay, boolean swappable) {

    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

    /** Puts one item of the stack into the target's empty slot. */
    public InteractionResult equipOnTarget(Player player, LivingEntity target, ItemStack stack) {
        if (!target.isAlive() || !target.getItemBySlot(slot).isEmpty()) return InteractionResult.PASS;
        target.setItemSlot(slot, stack.split(1));
        return InteractionResult.SUCCESS;
    }

    public static class Builder {
        private final EquipmentSlot slot;
        private Holder<SoundEvent> equipSound = SoundEvents.ARMOR_EQUIP_GENERIC;
        private Optional<ResourceKey<EquipmentAsset>> assetId = Optional.empty();
        private Optional<Identifier> cameraOverlay = Optional.empty();
        private boolean swappable = true;

        private Builder(EquipmentSlot slot) { this.slot = slot; }

        public Builder setEquipSound(Holder<SoundEvent> sound) { this.equipSound = sound; return this; }

        public Builder setAsset(ResourceKey<EquipmentAsset> asset) { this.assetId = Optional.of(asset); return this; }

        public Builder setCameraOverlay(Identifier overlay) { this.cameraOverlay = Optional.of(overlay); return this; }

        public Builder setSwappable(boolean swappable) { this.swappable = swappable; return this; }

        public Equippable build() { return new Equippable(slot, equipSound, assetId, cameraOverlay, swappable); }
    }
}
