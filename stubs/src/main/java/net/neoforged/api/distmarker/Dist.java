// Plain stand-in for the host's net.neoforged.api.distmarker.Dist, for building and running this mod here; not the host's code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
