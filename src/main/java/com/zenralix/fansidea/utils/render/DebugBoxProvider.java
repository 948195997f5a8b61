package com.zenralix.fansidea.utils.render;

import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * 调试碰撞箱提供者接口
 * 实现此接口的类可以提供需要在调试模式下显示的碰撞箱
 */
public interface DebugBoxProvider {
    
    /**
     * 获取需要调试渲染的碰撞箱列表
     * @param partialTick 部分刻时间
     * @return 碰撞箱列表，每个元素包含AABB、颜色和标签
     */
    List<DebugBox> getDebugBoxes(float partialTick);
    
    /**
     * 调试碰撞箱数据类
     */
    record DebugBox(AABB bounds, int color, String label) {
    }
}
