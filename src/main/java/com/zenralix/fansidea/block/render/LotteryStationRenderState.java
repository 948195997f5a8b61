/*
 * Per-frame lottery station display data: the animated number line, history lines, and whether
 * numbers show.
 */
package com.zenralix.fansidea.block.render;

import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.network.chat.Component;

public class LotteryStationRenderState extends BlockEntityRenderState {
    public Component displayText;
    public List<Component> historyLines = List.of();
    public boolean visible;
}
