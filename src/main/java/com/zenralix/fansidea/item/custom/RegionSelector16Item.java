/*
 * A region selector whose selection is capped at 16×16×16 and which produces the
 * STRUCTURE_MODEL_16 item.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.Vec3i;
import net.minecraft.world.item.Item;

public class RegionSelector16Item extends AbstractRegionSelectorItem {
    private static final Vec3i MAX_SIZE = new Vec3i(16, 16, 16);

    public RegionSelector16Item(Properties properties) {
        super(properties);
    }

    @Override
    protected Vec3i getMaxSize() {
        return MAX_SIZE;
    }

    @Override
    protected Item getResultItem() {
        return ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get();
    }
}
