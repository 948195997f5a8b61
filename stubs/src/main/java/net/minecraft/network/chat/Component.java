// Plain stand-in for the host's net.minecraft.network.chat.Component, for building and running this mod here; not the host's code.
package net.minecraft.network.chat;

/** A chat text: literal text or a translation key with arguments, followed by appended parts. */
public interface Component extends com.mojang.brigadier.Message {
    /** The plain text: literal text, or the translation key (no language is loaded here), then the appended parts. */
    @Override String getString();

    static MutableComponent empty() { return new MutableComponent("", null, new Object[0]); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
