package com.zenralix.fansidea.entity.behavior;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.behavior.custom.VillagerBuyLotteryBehavior;
import com.zenralix.fansidea.entity.behavior.custom.WolfEatFromBasinGoal;
import com.zenralix.fansidea.entity.behavior.custom.WolfFetchBasinGoal;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.schedule.Activity;

/**
 * 生物行为注册表。
 * <p>
 * 该注册表维护一个已注册的 {@link net.minecraft.world.entity.ai.behavior.BehaviorControl} 类集合，
 * 并提供一种机制，用于根据注解 {@link MobBehaviorRegistration} 中指定的实体类型和活动类别，
 * 将这些行为自动注入到目标实体的 {@link net.minecraft.world.entity.ai.Brain} 中。
 * </p>
 * <p>
 * 行为可以通过切换启用状态进行动态启用或禁用。默认情况下，所有注册的行为都是启用的。
 * </p>
 */
public final class MobBehaviorRegistry {

    /**
     * Holds only static members and is never instantiated.
     */
    private MobBehaviorRegistry() {
    }

    /**
     * 内部存储的所有已注册的行为类。
     * <p>
     * 使用 {@link Set#of(Object...)} 创建的不可变集合，在静态初始化时包含
     * {@link VillagerBuyLotteryBehavior}。后续如需增加新的行为，需手动将其添加到该集合中。
     * </p>
     */
    private static final Set<Class<? extends BehaviorControl<?>>> REGISTERED = Set.of(
            VillagerBuyLotteryBehavior.class
    );

    /**
     * Each class here needs MobGoalRegistration and a constructor whose single parameter is
     * exactly the annotation's entity class. A class without the annotation is skipped silently.
     */
    private static final Set<Class<? extends Goal>> REGISTERED_GOALS = Set.of(
            WolfEatFromBasinGoal.class,
            WolfFetchBasinGoal.class
    );

    /**
     * 行为启用状态映射表。
     * <p>
     * 键为行为类，值为当前是否启用。使用 {@link ConcurrentHashMap} 保证线程安全。
     * 默认情况下，所有行为均视为启用。
     * </p>
     */
    private static final Map<Class<?>, Boolean> ENABLED = new ConcurrentHashMap<>();

    /**
     * 设置指定行为的启用状态。
     *
     * @param behaviorClass 要控制的行为类
     * @param enabled       {@code true} 为启用，{@code false} 为禁用
     */
    public static void setEnabled(Class<? extends BehaviorControl<?>> behaviorClass, boolean enabled) {
        // Behaviors and goals share this map. A class that has never been set counts as enabled.
        ENABLED.put(behaviorClass, enabled);
    }

    /**
     * 设置指定 AI Goal 的启用状态。
     * <p>
     * 与 {@link #setEnabled(Class, boolean)} 共用同一份启用状态表。
     * </p>
     *
     * @param goalClass Goal 类
     * @param enabled {@code true} 为启用，{@code false} 为禁用
     */
    public static void setGoalEnabled(Class<? extends Goal> goalClass, boolean enabled) {
        ENABLED.put(goalClass, enabled);
    }

    /**
     * 将符合条件的行为注入到目标生物实体的 Brain 中。
     * <p>
     * 它会遍历所有注册的行为，筛选出：
     * <ul>
     *     <li>注解中指定的实体类与当前实体类兼容（即 {@link Class#isInstance(Object)} 为 true）</li>
     *     <li>注册表中该行为的启用状态为 {@code true}</li>
     * </ul>
     * 对于满足条件的行为，会根据注解指定的活动类别和优先级，通过反射调用其无参构造函数，
     * 并调用 {@link Brain#addActivity(Activity, com.google.common.collect.ImmutableList, Set, Set)}
     * 将其添加到 Brain 中。
     * </p>
     *
     * @param entity 目标实体
     * @param brain  目标实体的 Brain
     * @param <E>    实体类型，必须继承自 {@link LivingEntity}
     */
    @SuppressWarnings("unchecked")
    public static <E extends LivingEntity> void inject(E entity, Brain<E> brain) {
        for (Class<? extends BehaviorControl<?>> behaviorClass : REGISTERED) {
            // A class without MobBehaviorRegistration is skipped without any log.
            MobBehaviorRegistration registration = behaviorClass.getAnnotation(MobBehaviorRegistration.class);
            // 若未找到注解或实体类型不匹配，跳过
            if (registration == null || !registration.entity().isInstance(entity)) {
                continue;
            }
            // 检查该行为是否被禁用
            if (!ENABLED.getOrDefault(behaviorClass, true)) {
                continue;
            }
            // 根据字符串确定 Activity 值
            Activity activity = switch (registration.activity()) {
                case "core" -> Activity.CORE;
                case "idle" -> Activity.IDLE;
                case "work" -> Activity.WORK;
                // This throw sits outside the try below, so an unknown activity string escapes
                // inject instead of being logged.
                default -> throw new IllegalArgumentException("Unknown activity: " + registration.activity());
            };
            // A fresh instance is built on every call, so each entity gets its own object. This
            // matters because behaviors such as VillagerBuyLotteryBehavior keep per-instance
            // state.
            try {
                // 通过反射创建行为实例（要求有无参构造函数）
                BehaviorControl<? super E> behavior = (BehaviorControl<? super E>)
                        behaviorClass.getDeclaredConstructor().newInstance();
                // 将行为添加到 Brain 的指定活动中
                brain.addActivity(activity,
                        ImmutableList.of(Pair.of(registration.priority(), (BehaviorControl<E>) behavior)),
                        Set.of(), Set.of()
                );
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // The failure is logged and the loop moves on to the next class.
                ZenraLixFansIdea.LOGGER.error("Failed to create mob behavior {}", behaviorClass.getName(), e);
            }
        }
    }

    /**
     * 将符合条件的运行目标注入到目标生物实体的 GoalSelector 中。
     * <p>
     * 与 {@link #inject(LivingEntity, Brain)} 类似，该方法遍历所有注册的 Goal，
     * 根据实体类型兼容性及启用状态，将其添加到实体的 {@link net.minecraft.world.entity.ai.goal.GoalSelector}。
     * 已存在同类 Goal 时不会重复添加。添加的优先级来自注解 {@link MobGoalRegistration#priority()}。
     * </p>
     *
     * @param mob 目标生物实体
     */
    public static void injectGoals(Mob mob) {
        for (Class<? extends Goal> goalClass : REGISTERED_GOALS) {
            MobGoalRegistration registration = goalClass.getAnnotation(MobGoalRegistration.class);
            if (registration == null || !registration.entity().isInstance(mob)) {
                continue;
            }
            if (!ENABLED.getOrDefault(goalClass, true)) {
                continue;
            }
            // isInstance also matches subclasses. Calling injectGoals again therefore never stacks
            // a second copy of the same goal.
            boolean alreadyInjected = mob.getGoalSelector().getAvailableGoals().stream()
                    .anyMatch(wrappedGoal -> goalClass.isInstance(wrappedGoal.getGoal()));
            if (alreadyInjected) {
                continue;
            }
            try {
                // The constructor is looked up by the annotation's exact class, e.g.
                // WolfEatFromBasinGoal(Wolf). A constructor taking Mob would not be found, and the
                // error would only be logged.
                Goal goal = goalClass.getDeclaredConstructor(registration.entity()).newInstance(mob);
                mob.getGoalSelector().addGoal(registration.priority(), goal);
            } catch (ReflectiveOperationException e) {
                ZenraLixFansIdea.LOGGER.error("Failed to create mob goal {}", goalClass.getName(), e);
            }
        }
    }
}
