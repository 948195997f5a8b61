package com.zenralix.fansidea.animation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动画时间线事件注解
 * 标记动画状态类中处理时间线事件的方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TimelineEvent {
    /** 时间线事件名 */
    String value();
}
