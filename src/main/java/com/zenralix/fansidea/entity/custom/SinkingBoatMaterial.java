/*
 * Eight boat materials, each carrying a lowercase identifier, an English display name and a
 * Chinese display name. SinkingBoatEntity compares against NETHERITE to grant lava travel and fire
 * immunity. The identifier and English name can differ, as GOLD shows with "gold" and "Golden".
 */
package com.zenralix.fansidea.entity.custom;

public enum SinkingBoatMaterial {
    COPPER("copper", "Copper", "铜"),
    EXPOSED_COPPER("exposed_copper", "Exposed Copper", "斑驳的铜"),
    WEATHERED_COPPER("weathered_copper", "Weathered Copper", "锈蚀的铜"),
    OXIDIZED_COPPER("oxidized_copper", "Oxidized Copper", "氧化的铜"),
    IRON("iron", "Iron", "铁"),
    GOLD("gold", "Golden", "金"),
    DIAMOND("diamond", "Diamond", "钻石"),
    NETHERITE("netherite", "Netherite", "下界合金");

    private final String materialName;
    private final String displayName;
    private final String displayNameCN;

    SinkingBoatMaterial(String materialName, String displayName, String displayNameCN) {
        this.materialName = materialName;
        this.displayName = displayName;
        this.displayNameCN = displayNameCN;
    }

    public String materialName() {
        return materialName;
    }

    public String displayName() {
        return displayName;
    }

    public String displayNameCN() {
        return displayNameCN;
    }
}
