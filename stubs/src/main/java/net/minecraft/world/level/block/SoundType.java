// Plain stand-in for the host's net.minecraft.world.level.block.SoundType, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRASS = of("grass");
    public static final SoundType STONE = of("stone");
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, sound("metal", "break"), sound("metal", "step"),
            sound("metal", "place"), sound("metal", "hit"), sound("metal", "fall"));
    public static final SoundType GLASS = of("glass");
    public static final SoundType WOOL = of("wool");
    /**
     * The game's CROP keeps the crop break sound but takes grass step, hit and fall sounds and a
     * crop planting sound for place; this stub builds block.crop.* for all five.
     */
    public static final SoundType CROP = of("crop");
    public static final SoundType SLIME_BLOCK = of("slime_block");
    public static final SoundType ROOTED_DIRT = of("rooted_dirt");

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume; this.pitch = pitch; this.breakSound = breakSound; this.stepSound = stepSound;
        this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound;
    }

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"), sound(name, "fall"));
    }

    private static SoundEvent sound(String name, String kind) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + "." + kind));
    }

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getBreakSound() { return breakSound; }
    public SoundEvent getHitSound() { return hitSound; }
}
