// Plain stand-in for the host's net.minecraft.client.renderer.entity.state.AvatarRenderState, for building and running this mod here; not the host's code.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.player.PlayerSkin;
import org.jspecify.annotations.Nullable;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
    public @Nullable PlayerSkin skin;
    public boolean showHat = true;
    public boolean showExtraEars;
    public final ItemStackRenderState heldOnHead = new ItemStackRenderState();
    private final Map<String, Boolean> partVisibility = new HashMap<>();

    /** Shows or hides a named model part for this frame. */
    public void overrideModelPartVisibility(String partName, boolean visible) { this.partVisibility.put(partName, visible); }
}
