/*
 * AI goal that, when the entity has no living target, finds the nearest survival-mode player
 * within 16 blocks carrying a COIN and sets that player as the target. The work happens entirely
 * inside canUse. Because canContinueToUse returns false and no flags are set, the goal never holds
 * a control slot. ZenraLixMoveToTargetGoal then reacts to the target that was set.
 */
package com.zenralix.fansidea.entity.ai.goal;

import com.zenralix.fansidea.entity.custom.ZenraLixEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ZenraLixFindCoinGoal extends Goal {

    private final ZenraLixEntity entity;
    /**
     * Starts at 0, so the first canUse call decrements it to -1 and searches at once.
     */
    private int searchCooldown = 0;

    public ZenraLixFindCoinGoal(ZenraLixEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean canUse() {
        // 每秒最多搜索一次
        if (--searchCooldown > 0) return false;
        // After this reset, the next 19 calls count down 19 to 1 and return false, and the 20th
        // reaches 0 and searches again.
        searchCooldown = 20;

        // An existing live target is kept rather than replaced by a coin holder.
        if (entity.getTarget() != null && entity.getTarget().isAlive()) {
            return false;
        }
        Player nearest = findNearestCoinHolder();
        if (nearest != null) {
            entity.setTarget(nearest);
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return false;
    }

    private Player findNearestCoinHolder() {
        // 使用距离平方判定，搜索范围 16 格
        double maxDistanceSq = 16.0 * 16.0;
        Player nearest = null;
        // Starting at the 16-block limit means only players within range can be chosen; with the
        // <= test, a later player at the same distance replaces an earlier one.
        double nearestDistSq = maxDistanceSq;

        for (Player player : entity.level().players()) {
            if (player.isSpectator() || player.isCreative()) continue;
            double distSq = entity.distanceToSqr(player);
            // The cheap distance test runs first, so inventories are scanned only for players
            // close enough to win.
            if (distSq <= nearestDistSq && hasCoin(player)) {
                nearest = player;
                nearestDistSq = distSq;
            }
        }
        return nearest;
    }

    private static boolean hasCoin(Player player) {
        return player.getInventory().contains(new ItemStack(ZenraLixFansIdeaItems.COIN.get()));
    }
}
