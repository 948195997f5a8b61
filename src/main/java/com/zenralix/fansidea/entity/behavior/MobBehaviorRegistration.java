package com.zenralix.fansidea.entity.behavior;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraft.world.entity.LivingEntity;

/**
 * 标记生物 AI 行为的注解。
 * <p>
 * 该注解用于标识一个实现了 {@link net.minecraft.world.entity.ai.behavior.BehaviorControl}
 * 的类，并指明其所适用的实体类型、所属的活动类别以及优先级。通过此注解，
 * {@link MobBehaviorRegistry} 能够在运行时自动将行为注入到相应实体的 {@link net.minecraft.world.entity.ai.Brain} 中。
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME) // 注解在运行时可用
@Target(ElementType.TYPE) // 仅允许应用于类型（类、接口或枚举）
public @interface MobBehaviorRegistration {

    /**
     * 获取该行为适用的实体类型。
     * <p>
     * 注册时，将检查目标实体是否为该类型或其子类的实例。
     * </p>
     *
     * @return 实体类 Class 对象，不能为 null
     */
    Class<? extends LivingEntity> entity();

    /**
     * 获取该行为所属的活动类别。
     * <p>
     * 对应 {@link net.minecraft.world.entity.schedule.Activity} 中的活动，
     * 支持的值为 {@code "core"}（核心）、{@code "idle"}（闲置）或 {@code "work"}（工作）。
     * 默认为 {@code "core"}。
     * </p>
     *
     * @return 活动类别的字符串表示
     */
    String activity() default "core";

    /**
     * 获取该行为的优先级。
     * <p>
     * 优先级数值越小，在行为调度器中越早执行。
     * </p>
     *
     * @return 优先级
     */
    int priority();
}
