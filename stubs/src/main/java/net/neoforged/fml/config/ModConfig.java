// Plain stand-in for the host's net.neoforged.fml.config.ModConfig, for building and running this mod here; not the host's code.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec spec, String modId) { this.type = type; this.spec = spec; this.modId = modId; }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
}
