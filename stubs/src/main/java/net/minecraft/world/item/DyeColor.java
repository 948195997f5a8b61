// Plain stand-in for the host's net.minecraft.world.item.DyeColor, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.StringRepresentable;
import org.jspecify.annotations.Nullable;

public enum DyeColor implements StringRepresentable {
    WHITE("white", 0xF9FFFE, 0xF0F0F0),
    ORANGE("orange", 0xF9801D, 0xEB8844),
    MAGENTA("magenta", 0xC74EBD, 0xC354CD),
    LIGHT_BLUE("light_blue", 0x3AB3DA, 0x6689D3),
    YELLOW("yellow", 0xFED83D, 0xDECF2A),
    LIME("lime", 0x80C71F, 0x41CD34),
    PINK("pink", 0xF38BAA, 0xD88198),
    GRAY("gray", 0x474F52, 0x434343),
    LIGHT_GRAY("light_gray", 0x9D9D97, 0xABABAB),
    CYAN("cyan", 0x169C9C, 0x287697),
    PURPLE("purple", 0x8932B8, 0x7B2FBE),
    BLUE("blue", 0x3C44AA, 0x253192),
    BROWN("brown", 0x835432, 0x51301A),
    GREEN("green", 0x5E7C16, 0x3B511A),
    RED("red", 0xB02E26, 0xB3312C),
    BLACK("black", 0x1D1D21, 0x1E1B1B);

    public static final Codec<DyeColor> CODEC = StringRepresentable.fromEnum(DyeColor::values);

    private final String name;
    private final int textureDiffuseColor;
    private final int fireworkColor;

    DyeColor(String name, int textureDiffuseColor, int fireworkColor) {
        this.name = name;
        this.textureDiffuseColor = 0xFF000000 | textureDiffuseColor;
        this.fireworkColor = fireworkColor;
    }

    public String getName() { return name; }

    @Override
    public String getSerializedName() { return name; }

    /** ARGB colour used to tint textures. */
    public int getTextureDiffuseColor() { return textureDiffuseColor; }

    public int getFireworkColor() { return fireworkColor; }

    /** The colour a dye stack carries (its DYE component), or null. */
    public static @Nullable DyeColor getColor(ItemStack stack) { return stack.get(DataComponents.DYE); }
}
