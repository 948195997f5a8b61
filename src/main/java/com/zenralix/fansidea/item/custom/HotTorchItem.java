package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.gameplay.ashdeath.AshDeathEffect;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;

/**
 * 灼心火把。放下时是普通火把；对着生物右键则把它烧成灰（hot_torch 伤害，无击退）。
 */
public class HotTorchItem extends StandingAndWallBlockItem {
    /**
     * As much damage as a float holds, so anything that can die burns to ashes at once.
     */
    private static final float BURN_DAMAGE = Float.MAX_VALUE;

    public HotTorchItem(Block floorBlock, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(floorBlock, wallBlock, attachmentDirection, properties);
    }

    /**
     * A kill counts toward the player's hot torch kill stat and fires its advancement trigger.
     * A target that survives (or is already dying) counts nothing.
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(player.level() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        DamageSource source = new DamageSource(
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(ZenraLixFansIdeaDamageTypes.HOT_TORCH),
                player);
        if (AshDeathEffect.tryKill(target, source, BURN_DAMAGE) && player instanceof ServerPlayer serverPlayer) {
            ZenraLixFansIdeaStats.incrementHotTorchKills(serverPlayer);
            ZenraLixFansIdeaTriggers.HOT_TORCH_KILL_STAT.get().trigger(serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }
}
