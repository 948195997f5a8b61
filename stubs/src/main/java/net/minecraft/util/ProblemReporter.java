// Plain stand-in for the host's net.minecraft.util.ProblemReporter, for building and running this mod here; not the host's code.
package net.minecraft.util;

/** Where problems found while saving or loading go. */
public interface ProblemReporter {
    class Collector implements ProblemReporter {
    }
}
