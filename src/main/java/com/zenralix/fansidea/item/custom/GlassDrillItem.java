package com.zenralix.fansidea.item.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/**
 * 玻璃钻。挖掘数值取自材质（与同材质的镐相同）；
 * 手持它破坏方块时的处理（玻璃类方块完整掉落，其余方块直接消失）在 GlassDrillHandler 里。
 */
public class GlassDrillItem extends Item {
    /**
     * Vanilla pickaxe numbers: 1 attack damage on top of the material's bonus, attack speed 4 - 2.8.
     */
    private static final float ATTACK_DAMAGE = 1.0F;
    private static final float ATTACK_SPEED = -2.8F;

    public GlassDrillItem(ToolMaterial material, Identifier id) {
        super(new Properties()
                .pickaxe(material, ATTACK_DAMAGE, ATTACK_SPEED)
                .setId(ResourceKey.create(Registries.ITEM, id)));
    }
}
