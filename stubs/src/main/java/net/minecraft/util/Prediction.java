// Plain stand-in for the host's net.minecraft.util.Prediction, for building and running this mod here; not the host's code.
package net.minecraft.util;

/** Which side predicts an action's effect. */
public enum Prediction {
    SERVER_ONLY
}
