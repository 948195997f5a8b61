// Plain stand-in for the host's net.minecraft.client.Options, for building and running this mod here; not the host's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.server.level.ParticleStatus;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 87, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYSYM, 83, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYSYM, 340, KeyMapping.Category.MOVEMENT);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    /**
     * This stub has no setter, so the camera type stays first person; the game's Options lets it
     * be changed through setCameraType.
     */
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<ParticleStatus> particles() { return this.particles; }

    public CameraType getCameraType() { return this.cameraType; }

}
