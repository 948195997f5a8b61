/*
 * Wood types for cracked boats; each pairs the vanilla boat item sprite name, a lowercase wood id
 * and a Chinese display name.
 */
package com.zenralix.fansidea.entity.custom;

public enum CrackedBoatMaterial {
    OAK("oak_boat", "oak", "橡木"),
    SPRUCE("spruce_boat", "spruce", "云杉"),
    BIRCH("birch_boat", "birch", "白桦"),
    JUNGLE("jungle_boat", "jungle", "丛林"),
    ACACIA("acacia_boat", "acacia", "金合欢"),
    DARK_OAK("dark_oak_boat", "dark_oak", "深色橡木"),
    MANGROVE("mangrove_boat", "mangrove", "红树"),
    CHERRY("cherry_boat", "cherry", "樱花"),
    PALE_OAK("pale_oak_boat", "pale_oak", "苍白橡木");

    private final String vanillaItemSprite;
    private final String woodName;
    private final String woodNameCN;

    CrackedBoatMaterial(String vanillaItemSprite, String woodName, String woodNameCN) {
        this.vanillaItemSprite = vanillaItemSprite;
        this.woodName = woodName;
        this.woodNameCN = woodNameCN;
    }

    public String vanillaItemSprite() {
        return vanillaItemSprite;
    }

    public String woodName() {
        return woodName;
    }

    public String woodNameCN() {
        return woodNameCN;
    }

    /**
     * Title-cases the underscore-separated wood id and skips empty parts: "dark_oak" gives "Dark
     * Oak" and "oak" gives "Oak".
     */
    public String displayName() {
        String[] parts = woodName.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}
