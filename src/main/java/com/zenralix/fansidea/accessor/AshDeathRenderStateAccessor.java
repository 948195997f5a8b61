package com.zenralix.fansidea.accessor;

/**
 * Accessor for attaching Ash Death data to a render state.
 */
public interface AshDeathRenderStateAccessor {
    // 焚绝标记的实体ID（供渲染层查找实体）
    int tanglanfansidea$getAshDeathEntityId();
    /**
     * Methods carry the tanglanfansidea$ prefix so they cannot clash with names on the render
     * state that carries this data.
     */
    void tanglanfansidea$setAshDeathEntityId(int id);

    // 染黑进度
    float tanglanfansidea$getAshDeathDarkenProgress();
    void tanglanfansidea$setAshDeathDarkenProgress(float progress);

    // 模型透明度
    float tanglanfansidea$getAshDeathModelOpacity();
    void tanglanfansidea$setAshDeathModelOpacity(float opacity);

    // 是否隐藏原始模型
    boolean tanglanfansidea$isAshDeathHidden();
    void tanglanfansidea$setAshDeathHidden(boolean hidden);
}
