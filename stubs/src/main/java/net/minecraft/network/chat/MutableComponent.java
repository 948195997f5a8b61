// Plain stand-in for the host's net.minecraft.network.chat.MutableComponent, for building and running this mod here; not the host's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();
    private TextColor color;
    private boolean shadow = true;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent append(Component part) { siblings.add(part); return this; }
    public MutableComponent withStyle(ChatFormatting format) { formats.add(format); return this; }
    public MutableComponent withColor(TextColor color) { this.color = color; return this; }
    public MutableComponent withoutShadow() { this.shadow = false; return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key != null ? key : text);
        for (Component part : siblings) sb.append(part.getString());
        return sb.toString();
    }

    /**
     * Unlike the real class, equals and hashCode here ignore style: added formats, color and
     * shadow never affect the result.
     */
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key) && Arrays.equals(args, c.args) && siblings.equals(c.siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), siblings); }
    @Override public String toString() { return key != null ? "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" + siblings : "literal{" + text + "}" + siblings; }
}
