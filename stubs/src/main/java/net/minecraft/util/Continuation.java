// Plain stand-in for the host's net.minecraft.util.Continuation, for building and running this mod here; not the host's code.
package net.minecraft.util;

/** Whether a step-by-step search goes on or stops. */
public enum Continuation {
    CONTINUE, ABORT
}
