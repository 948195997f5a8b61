/*
 * Keeps a time-limited log of the damage that players and health-card holders take from living
 * attackers, and uses that log to hit those attackers back. The Post damage handler adds records
 * and prunes old ones. The Pre handler catches a blow that would bring a health-card holder to
 * zero health. It reflects that blow and every logged hit, cancels the damage and detaches the
 * card. The death handler empties the attach slot, runs a reverse card's death hook and drops the
 * log. All handlers share the static record map and the reflecting flag.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.HealthReverseKillTrigger;
import com.zenralix.fansidea.advancement.custom.KilledByHealthReverseTrigger;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.data.UnoAttachState;
import com.zenralix.fansidea.item.custom.HealthReverseCardItem;
import com.zenralix.fansidea.item.custom.ReverseCardItem;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.jspecify.annotations.Nullable;

/**
 * 血量答标签效果：
 * 1. 记录窗口期内收到的伤害（含颜色、攻击者、时间戳）
 * 2. 致命伤时拦截：对攻击者反弹伤害并回血
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class UnoDamageHandler {

    /**
     * Window length in game ticks. A record survives while its gameTime is at least now minus 100,
     * so at tick 1000 a record from tick 900 stays and one from tick 899 is dropped.
     */
    public static final long RECORD_WINDOW_TICKS = 100;

    /**
     * Only the Post handler checks this switch. Turning it off stops new records, but records
     * already stored can still be reflected.
     */
    private static boolean recordingEnabled = true;

    public static boolean isRecordingEnabled() {
        return recordingEnabled;
    }

    public static void setRecordingEnabled(boolean enabled) {
        recordingEnabled = enabled;
    }

    /**
     * Keyed by the victim's UUID. Each deque is in arrival order with the oldest record first,
     * which lets prune stop at the first record still inside the window. Deques that become empty
     * are removed from the map.
     */
    private static final Map<UUID, Deque<UnoDamageRecord>> RECORDS = new HashMap<>();

    /**
     * Set only around the reflection calls in onLivingDamagePre. While it is true that handler
     * returns at once, so damage dealt by reflection cannot start another interception.
     */
    private static boolean reflecting = false;

    /**
     * color is null for damage that has no Uno colour. attacker is checked for removal before it
     * is used.
     */
    public record UnoDamageRecord(
            long gameTime,
            @Nullable DyeColor color,
            float amount,
            @Nullable LivingEntity attacker
    ) {}

    private UnoDamageHandler() {}

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (!recordingEnabled) return;

        LivingEntity entity = event.getEntity();
        // 只记录玩家或附身血量答的实体
        if (!(entity instanceof Player) && !hasHealthCard(entity)) return;

        DamageSource source = event.getSource();
        LivingEntity newAttacker;
        // A living direct entity takes priority over the responsible entity. Damage with no living
        // entity in either slot is never recorded.
        if (source.getDirectEntity() instanceof LivingEntity attacker) {
            newAttacker = attacker;
        } else if (source.getEntity() instanceof LivingEntity attacker) {
            newAttacker = attacker;
        } else {
            return;
        }
        if (entity.level().isClientSide()) return;

        long gameTime = entity.level().getGameTime();
        DyeColor color = detectColor(source, newAttacker);
        // Stores getHealthDamage, the amount taken after the event's reductions, rather than the
        // raw hit.
        RECORDS.computeIfAbsent(entity.getUUID(), k -> new ArrayDeque<>())
                .addLast(new UnoDamageRecord(gameTime, color, event.getHealthDamage(), newAttacker));

        ZenraLixFansIdea.LOGGER.debug("[Uno] Recorded for {}: color={} amount={} attacker={}",
                entity.getName().getString(), color, event.getHealthDamage(), newAttacker);

        // Pruning after each append keeps the deque bounded to the window. The new record always
        // survives because its gameTime equals now.
        prune(entity.getUUID(), gameTime);
    }

    // 血量答：致命一击拦截与反弹。
    // 触发条件：附身 HealthReverseCardItem 且本次为致命伤（health - newDamage <= 0）。
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide() || reflecting) return;
        UnoAttachState state = entity.getData(ZenraLixFansIdeaData.UNO_ATTACH);
        if (state.isEmpty()) return;
        if (!(state.card() instanceof HealthReverseCardItem card)) return;

        float damage = event.getNewDamage();
        // Worked example: with health 6, a 6-damage hit gives newHp 0 and is intercepted. A 5.5
        // hit leaves 0.5, passes through and keeps the card attached.
        if (damage <= 0) return;
        // 非致命：直接跳过，保留附身状态
        float newHp = entity.getHealth() - damage;
        if (newHp > 0) return;

        // Client levels already returned above, so the level is used as a ServerLevel.
        ServerLevel level = (ServerLevel) entity.level();
        DamageSource source = event.getSource();
        LivingEntity newAttacker;
        if (source.getDirectEntity() instanceof LivingEntity attacker) {
            newAttacker = attacker;
        } else if (source.getEntity() instanceof LivingEntity attacker) {
            newAttacker = attacker;
        } else {
            // With no living attacker, reflectBlow does nothing, but the logged records are still
            // sent back.
            newAttacker = null;
        }

        // 1. 反弹本次致命伤给攻击者，再把窗口期内的记录逐个打回原攻击者。
        //    reflecting 护栏避免反弹伤害再次进入本 Handler。
        reflecting = true;
        try {
            // First the fatal blow goes back with the colour detected from this source. Then every
            // in-window record goes back, filtered by colour only when the card has one, and the
            // holder is healed by each hit that lands.
            reflectBlow(level, entity, newAttacker, damage, detectColor(source, newAttacker));
            reflectDamageInternal(entity, entity, card.getColor(), card.getColor() != null, true, level);
        } finally {
            // The flag is reset even if a hurt call throws; otherwise every later interception
            // would be skipped.
            reflecting = false;
        }

        // 2. 免疫致命伤
        event.setNewDamage(0);

        // 3. 反馈 + detach
        playCardTriggerFeedback(entity, level);
        ReverseCardItem.detachConsume(entity);
    }

    // 以 source 为伤害来源对 attacker 调用一次 hurtServer；成功则附 totem 粒子，
    // 攻击者为玩家且因此死亡时触发 killedByHealthReverse。
    private static void reflectBlow(ServerLevel level, Entity source, @Nullable LivingEntity attacker,
            float amount, @Nullable DyeColor color) {
        // Skips a missing or removed attacker, a self-hit, and non-positive amounts.
        if (attacker == null || attacker.isRemoved() || attacker == source || amount <= 0) return;
        DamageSource dealt = buildReflectedSource(level, source, color);
        // Particles and the trigger follow only when hurtServer reports that the hit took effect.
        if (attacker.hurtServer(level, dealt, amount)) {
            spawnTotemParticles(level, attacker);
            // This trigger fires for the attacker who was killed, not for the card holder.
            if (attacker instanceof ServerPlayer && attacker.isDeadOrDying()) {
                ZenraLixFansIdeaTriggers.KILLED_BY_HEALTH_REVERSE.get().trigger((ServerPlayer) attacker);
            }
        }
    }

    // owner=user：回血 + 反弹，返回反弹总量。
    public static float reflectDamage(ServerPlayer user, @Nullable DyeColor cardColor, boolean colorFiltered, Level level) {
        return reflectDamageInternal(user, user, cardColor, colorFiltered, true, level);
    }

    // 死亡场景：仅反弹，不回血。
    public static float reflectDamageOnDeath(LivingEntity dead, @Nullable DyeColor cardColor, boolean colorFiltered, Level level) {
        // heal is false here, so the healthReverseKill trigger in the shared loop can never fire
        // on this path.
        return reflectDamageInternal(dead, dead, cardColor, colorFiltered, false, level);
    }

    public static void clearRecords(UUID uuid) {
        RECORDS.remove(uuid);
    }

    // 共享反弹实现——heal=true 回血，false 仅反弹。
    // heal=true 且未按颜色过滤时，攻击者死亡会触发 healthReverseKill。
    private static float reflectDamageInternal(LivingEntity owner, Entity sourceEntity, @Nullable DyeColor cardColor,
            boolean colorFiltered, boolean heal, Level level) {
        UUID uuid = owner.getUUID();
        Deque<UnoDamageRecord> deque = RECORDS.get(uuid);
        if (deque == null || deque.isEmpty()) return 0f;

        long now = level.getGameTime();
        // prune may remove the map entry, but the local deque reference stays usable for the loop
        // below.
        prune(uuid, now);

        float total = 0;
        Iterator<UnoDamageRecord> it = deque.iterator();
        while (it.hasNext()) {
            UnoDamageRecord record = it.next();
            // Drops stale records that prune's front-only scan did not reach.
            if (record.gameTime() < now - RECORD_WINDOW_TICKS) {
                it.remove();
                continue;
            }
            // 颜色过滤：颜色不匹配的记录保留
            if (colorFiltered && cardColor != null && record.color() != null && record.color() != cardColor) {
                // A red card skips a blue record, which stays for a later reflection. A record or
                // card with null colour always passes this filter.
                continue;
            }
            LivingEntity newAttacker = record.attacker();
            // Records whose attacker is gone, or who is the owner, are discarded without dealing
            // damage.
            if (newAttacker == null || newAttacker.isRemoved() || newAttacker == owner) {
                it.remove();
                continue;
            }
            // The owner becomes the damage source, and the record's colour chooses the damage
            // type.
            DamageSource newSource = buildReflectedSource(level, sourceEntity, record.color());
            // Only hits that land add to total and heal. For example, records of 4 and 3 that both
            // land return 7 and heal 7 when heal is true.
            if (newAttacker.hurtServer((ServerLevel) level, newSource, record.amount())) {
                spawnTotemParticles((ServerLevel) level, newAttacker);
                if (heal) {
                    owner.heal(record.amount());
                }
                total += record.amount();
                if (heal && !colorFiltered && newAttacker.isDeadOrDying()
                        && owner instanceof ServerPlayer newPlayer) {
                    ZenraLixFansIdeaTriggers.HEALTH_REVERSE_KILL.get().trigger(newPlayer);
                }
                ZenraLixFansIdea.LOGGER.debug("[Uno] Reflected {} dmg to {} for {}",
                        record.amount(), newAttacker, owner.getName().getString());
            } else {
                ZenraLixFansIdea.LOGGER.debug("[Uno] hurtServer returned false for {}", newAttacker);
            }
            // Every record processed here is removed whether or not the hit landed, so each logged
            // hit is reflected at most once.
            it.remove();
        }
        // Records skipped by the colour filter keep the entry alive. Otherwise the map entry goes
        // away.
        if (deque.isEmpty()) {
            RECORDS.remove(uuid);
        }
        return total;
    }

    // 死亡时：清空附身槽，反弹牌执行 onAttachedDeath，并清理记录。
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.level().isClientSide()) return;
        UnoAttachState state = dead.getData(ZenraLixFansIdeaData.UNO_ATTACH);
        if (state.isEmpty()) return;
        Item card = state.card();
        // 清槽：无论后续反弹是否发生，附身必须 detach。
        dead.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.NONE);
        if (card instanceof ReverseCardItem reverseCardItem) {
            playCardTriggerFeedback(dead, (ServerLevel) dead.level());
            reverseCardItem.onAttachedDeath(dead, event.getSource(), (ServerLevel) dead.level());
        }
        // Records are cleared after the hook, so onAttachedDeath can still reflect them through
        // reflectDamageOnDeath.
        clearRecords(dead.getUUID());
    }

    private static void playCardTriggerFeedback(LivingEntity entity, ServerLevel level) {
        entity.playSound(SoundEvents.TOTEM_USE, 1f, 1f);
        spawnTotemParticles(level, entity);
    }

    private static boolean hasHealthCard(LivingEntity entity) {
        UnoAttachState attach = entity.getData(ZenraLixFansIdeaData.UNO_ATTACH);
        return !attach.isEmpty() && attach.card() instanceof HealthReverseCardItem;
    }

    /**
     * A colour with no mapped damage type falls back to plain magic damage with no entity.
     * Otherwise the given entity is both the direct and the causing entity.
     */
    private static DamageSource buildReflectedSource(Level level, Entity attacker, @Nullable DyeColor color) {
        var registry = level.damageSources();
        ResourceKey<DamageType> key = colorToDamageType(color);
        if (key == null) return registry.magic();
        return new DamageSource(
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key),
                attacker,
                attacker
        );
    }

    // 无颜色或非 Uno 颜色 → null，调用方走 magic 伤害。
    private static ResourceKey<DamageType> colorToDamageType(@Nullable DyeColor color) {
        if (color == null) return null;
        return switch (color) {
            case RED -> ZenraLixFansIdeaDamageTypes.UNO_RED;
            case YELLOW -> ZenraLixFansIdeaDamageTypes.UNO_YELLOW;
            case BLUE -> ZenraLixFansIdeaDamageTypes.UNO_BLUE;
            case GREEN -> ZenraLixFansIdeaDamageTypes.UNO_GREEN;
            // Every dye colour other than the four Uno colours maps to null.
            default -> null;
        };
    }

    // null 表示非 Uno 伤害（普通 mob 攻击等）。
    private static DyeColor detectColor(DamageSource source, @Nullable LivingEntity newAttacker) {
        // 优先读攻击者身上附身的血量答颜色
        UnoAttachState attach = newAttacker != null ? newAttacker.getData(ZenraLixFansIdeaData.UNO_ATTACH) : null;
        // The attacker's attached card colour wins over the damage type. An attacker carrying a
        // blue health card marks even a plain melee hit as BLUE.
        if (attach != null && !attach.isEmpty() && attach.card() instanceof HealthReverseCardItem hp) {
            return hp.getColor();
        }
        // 兜底：通过伤害类型判断
        if (source.is(ZenraLixFansIdeaDamageTypes.UNO_RED)) return DyeColor.RED;
        if (source.is(ZenraLixFansIdeaDamageTypes.UNO_YELLOW)) return DyeColor.YELLOW;
        if (source.is(ZenraLixFansIdeaDamageTypes.UNO_BLUE)) return DyeColor.BLUE;
        if (source.is(ZenraLixFansIdeaDamageTypes.UNO_GREEN)) return DyeColor.GREEN;
        return null;
    }

    private static void prune(UUID uuid, long currentGameTime) {
        Deque<UnoDamageRecord> deque = RECORDS.get(uuid);
        if (deque == null) return;
        // Stops at the first in-window record, relying on the oldest-first order.
        while (!deque.isEmpty() && deque.peekFirst().gameTime() < currentGameTime - RECORD_WINDOW_TICKS) {
            deque.pollFirst();
        }
        if (deque.isEmpty()) {
            RECORDS.remove(uuid);
        }
    }

    /**
     * Sends 30 particles spread 0.4, 0.2 and 0.4 around a point 0.2 above the entity's feet, at
     * speed 0.02.
     */
    private static void spawnTotemParticles(ServerLevel level, LivingEntity entity) {
        level.sendParticles(
                ParticleTypes.TOTEM_OF_UNDYING,
                entity.getX(),
                entity.getY() + 0.2,
                entity.getZ(),
                30,
                0.4,
                0.2,
                0.4,
                0.02
        );
    }
}
