/*
 * Keeps a per-entity tick count, and every 100 of those ticks saves the entity's position, facing
 * and health, plus food and saturation for players. Every 20 ticks there is a 0.8 chance to open a
 * 60-tick window in which the entity is pulled back to that snapshot every 5 ticks. All state
 * lives in three static maps keyed by UUID and shared by every caller of tick. On each server tick
 * that is a multiple of 100, a pass drops UUIDs whose entity is found in no loaded level.
 */
package com.zenralix.fansidea.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.Vec3;

public final class PingPlayerHandler {

    /**
     * Food and saturation are null for non-players, so restore only touches hunger when both were
     * recorded.
     */
    private record Snapshot(Vec3 pos, float xRot, float yRot, float health, Integer food, Float saturation) {}

    private static final int RECORD_INTERVAL   = 100; // 5秒每秒20刻

    private static final int CHECK_INTERVAL    = 20;  // 每秒
    private static final double TRIGGER_CHANCE = 0.8; // 触发概率

    private static final int RESTORE_DURATION = 60; // 持续3秒
    private static final int RESTORE_STEP     = 5;

    private static final Map<UUID, Integer> TICKS = new HashMap<>();
    private static final Map<UUID, Snapshot> SNAPSHOTS = new HashMap<>();
    private static final Map<UUID, Integer> RESTORE_START = new HashMap<>();
    /**
     * Holds the server tick of the last prune; since tick runs once per entity, this limits the
     * prune to one pass per qualifying server tick.
     */
    private static int lastPruneTick = -1;

    private PingPlayerHandler() {
    }

    public static void tick(ServerLevel level, LivingEntity entity) {
        UUID uuid = entity.getUUID();

        int serverTick = level.getServer().getTickCount();
        if (serverTick % RECORD_INTERVAL == 0 && serverTick != lastPruneTick) {
            lastPruneTick = serverTick;
            prune(level);
        }

        // 获取并更新当前刻
        int tick = TICKS.merge(uuid, 1, Integer::sum);

        // Recorded before the trigger check so that at tick 100, which is also a multiple of 20, a
        // restore started in the same call already uses the fresh snapshot.
        if (tick % RECORD_INTERVAL == 0) {
            recordSnapshot(entity);
        }

        if (tick % CHECK_INTERVAL == 0) {
            // 判定是否为本秒触发回档
            if (level.getRandom().nextFloat() < TRIGGER_CHANCE) {
                // A new trigger while a window is open moves its start, so back-to-back successes
                // keep extending the rewinding.
                RESTORE_START.put(uuid, tick);
            }
        }

        Integer start = RESTORE_START.get(uuid);
        if (start != null) {
            int elapsed = tick - start;
            // With start 40, restores fire at ticks 40, 45 and so on up to 100 (13 times), and the
            // entry is removed at tick 101.
            if (elapsed > RESTORE_DURATION) {
                RESTORE_START.remove(uuid);
            } else if (elapsed % RESTORE_STEP == 0) {
                restore(level, entity);
            }
        }
    }

    private static void prune(ServerLevel level) {
        TICKS.keySet().removeIf(id -> {
            for (ServerLevel l : level.getServer().getAllLevels()) {
                if (l.getEntity(id) != null) {
                    return false;
                }
            }
            return true;
        });
        SNAPSHOTS.keySet().retainAll(TICKS.keySet());
        RESTORE_START.keySet().retainAll(TICKS.keySet());
    }

    private static void recordSnapshot(LivingEntity entity) {
        Integer food = null;
        Float saturation = null;
        if (entity instanceof Player player) {
            FoodData foodData = player.getFoodData();
            food = foodData.getFoodLevel();
            saturation = foodData.getSaturationLevel();
        }

        SNAPSHOTS.put(entity.getUUID(), new Snapshot(
                entity.position(),
                entity.getXRot(),
                entity.getYRot(),
                entity.getHealth(),
                food,
                saturation
        ));
    }

    private static void restore(ServerLevel level, LivingEntity entity) {
        Snapshot snapshot = SNAPSHOTS.get(entity.getUUID());
        // Until the entity's 100th tick records the first snapshot, there is nothing to restore.
        if (snapshot == null) {
            return;
        }

        entity.teleportTo(level, snapshot.pos.x, snapshot.pos.y, snapshot.pos.z, Set.of(), snapshot.yRot, snapshot.xRot, false);
        entity.setHealth(snapshot.health);

        if (entity instanceof Player player && snapshot.food != null && snapshot.saturation != null) {
            FoodData foodData = player.getFoodData();
            foodData.setFoodLevel(snapshot.food);
            foodData.setSaturation(snapshot.saturation);
        }
    }
}
