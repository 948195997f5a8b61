// Plain stand-in for the host's net.minecraft.world.item.component.SwingAnimation, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

/** How an arm swing is shown, and for how many ticks. */
public record SwingAnimation(int duration) {
    public static final SwingAnimation DEFAULT = new SwingAnimation(6);
}
