// Plain stand-in for the host's net.minecraft.client.player.LocalPlayer, for building and running this mod here; not the host's code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.item.ItemStack;

/** The player on this client, with its connection. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    private ItemStack activatedItem = ItemStack.EMPTY;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level);
        this.connection = connection;
    }

    @Override public boolean isLocalPlayer() { return true; }

    /** Shows the item pop-up (as a used totem does); here it only remembers the stack. */
    public void displayItemActivation(ItemStack stack) { this.activatedItem = stack; }
}
