/*
 * Handles player melee attacks on the server by checking the main-hand item for four custom
 * enchantments, each tied to a target type. Against an iron golem it lifts the player onto a
 * three-block stone pillar, against an enderman it places a 3x3 stone layer above the player,
 * against a creeper it places water at the player's feet, and against any living target it applies
 * vomiting. The checks are independent, so a weapon with several of these enchantments applies
 * each matching effect in the same attack.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enderman;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import java.util.Map;
import java.util.WeakHashMap;

@EventBusSubscriber(modid = "tanglanfansidea")
public class SpecialAttackHandler {

    /**
     * Weak keys let players that are no longer referenced elsewhere drop out without explicit
     * removal.
     */
    private static final Map<Player, Long> lastProcessedTicks = new WeakHashMap<>();

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        Level level = player.level();

        if (level.isClientSide())  return;

        long tick = level.getGameTime();
        Long previousTick = lastProcessedTicks.put(player, tick);
        // put records the tick even when this returns, so only the first attack event per player
        // per game tick gets through.
        if (previousTick != null && previousTick == tick) return; // 同一刻只处理一次

        ItemStack mainHandItem = player.getMainHandItem();

        // 三方块人
        Holder.Reference<Enchantment> enchantment = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.TRIPLE_BLOCK_ATTACK);
        Entity target = event.getTarget();
        if (target instanceof IronGolem && mainHandItem.getEnchantmentLevel(enchantment.getDelegate()) > 0) {
            BlockPos checkPos = player.getOnPos();
            int targetY = target.getOnPos().getY();
            int playerY = checkPos.getY();

            // For example, with the golem's on-pos Y at 64, a player whose on-pos Y is below 67
            // goes to Y 68 and stone fills Y 65 to 67 in the player's column, so the player stands
            // on top.
            if (playerY < targetY + 3) {
                player.teleportTo(player.getX(),targetY + 4 , player.getZ());
                BlockPos pillarBase = BlockPos.containing(player.getX(), targetY, player.getZ());
                for (int i = 1; i < 4 ; i++) {
                    BlockPos pos = pillarBase.above(i);
                    level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        // 邪尾二方块人
        Holder.Reference<Enchantment> enchantment2 = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.EVIL_TWO_BLOCK_MAN);
        if (target instanceof Enderman && mainHandItem.getEnchantmentLevel(enchantment2.getDelegate()) > 0) {
            BlockPos playerPos = player.getOnPos();

            int headY = playerPos.getY() + 3; // 玩家头顶上方 3 格
            BlockPos center = new BlockPos(playerPos.getX(), headY, playerPos.getZ());

            // 确保区域全是空气
            boolean allAir = true;
            // Only checks here; the placement below runs only if all nine positions on the layer
            // were air, so no existing block is overwritten.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (!level.getBlockState(center.offset(dx, 0, dz)).isAir()) allAir = false;
                }
            }

            // 放置方块
            for (int dx = -1; dx <= 1 && allAir; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlock(center.offset(dx, 0, dz), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        // 水遁
        Holder.Reference<Enchantment> enchantment3 = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.RELEASE_WATER);
        if (target instanceof Creeper && mainHandItem.getEnchantmentLevel(enchantment3.getDelegate()) > 0) {
            BlockPos feetPos = player.getOnPos().above();
            // This is the block above the one the player stands on, i.e. the feet block, and
            // whatever is there is replaced.
            level.setBlock(feetPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        }

        // 美国蒜
        Holder.Reference<Enchantment> enchantment4 = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ZenraLixFansIdeaEnchantments.GARLIC);
        if (target instanceof LivingEntity livingTarget && mainHandItem.getEnchantmentLevel(enchantment4.getDelegate()) > 0) {
            // 20 * 10 gives 200 ticks, ten seconds, at amplifier 0. Golems, endermen and creepers
            // are living too, so this stacks with the branches above.
            livingTarget.addEffect(new MobEffectInstance(ZenraLixFansIdeaEffects.VOMITING, 20 * 10, 0));
        }
    }
}
