package com.zenralix.fansidea.entity.behavior;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraft.world.entity.Mob;

/**
 * 标记生物自定义 AI Goal 的注解。
 * <p>
 * 该注解用于标识一个实现了 {@link net.minecraft.world.entity.ai.goal.Goal} 的类，
 * 并指明其所适用的实体类型以及在 {@link net.minecraft.world.entity.ai.goal.GoalSelector}
 * 中的执行优先级。通过此注解，{@link MobBehaviorRegistry} 能够在运行时自动将 Goal
 * 注入到相应实体的目标选择器中。
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MobGoalRegistration {

    /**
     * 获取该 Goal 适用的实体类型。
     * <p>
     * 注册时，将检查目标实体是否为该类型或其子类的实例。
     * </p>
     *
     * @return 实体类 Class 对象，不能为 null
     */
    Class<? extends Mob> entity();

    /**
     * 获取该 Goal 在 GoalSelector 中的优先级。
     * <p>
     * 优先级数值越小，Goal 越先被执行。
     * </p>
     *
     * @return 优先级
     */
    int priority();
}
