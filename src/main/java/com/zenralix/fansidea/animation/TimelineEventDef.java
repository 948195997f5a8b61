/*
 * Event name with JSON parameters; the short constructor supplies an empty parameter object.
 */
package com.zenralix.fansidea.animation;

import com.google.gson.JsonObject;

/**
 * 时间线事件定义
 * 事件名及其参数。
 */
public record TimelineEventDef(
        String event,
        JsonObject params) {

    public TimelineEventDef(String event) {
        this(event, new JsonObject());
    }
}
