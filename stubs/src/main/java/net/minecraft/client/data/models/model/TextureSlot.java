// Plain stand-in for the host's net.minecraft.client.data.models.model.TextureSlot, for building and running this mod here; not the host's code.
package net.minecraft.client.data.models.model;

/** A named texture variable of a model ("layer0", "side", ...). */
public final class TextureSlot {
    public static final TextureSlot ALL = new TextureSlot("all");
    public static final TextureSlot PARTICLE = new TextureSlot("particle");
    public static final TextureSlot TOP = new TextureSlot("top");
    public static final TextureSlot BOTTOM = new TextureSlot("bottom");
    public static final TextureSlot SIDE = new TextureSlot("side");
    public static final TextureSlot FRONT = new TextureSlot("front");
    public static final TextureSlot UP = new TextureSlot("up");
    public static final TextureSlot DOWN = new TextureSlot("down");
    public static final TextureSlot NORTH = new TextureSlot("north");
    public static final TextureSlot SOUTH = new TextureSlot("south");
    public static final TextureSlot EAST = new TextureSlot("east");
    public static final TextureSlot WEST = new TextureSlot("west");
    public static final TextureSlot LAYER0 = new TextureSlot("layer0");
    public static final TextureSlot LAYER1 = new TextureSlot("layer1");
    public static final TextureSlot TORCH = new TextureSlot("torch");
    public static final TextureSlot CROP = new TextureSlot("crop");

    private final String id;

    /**
     * Slots here carry only an id; the game's slots also have a parent slot that texture lookups
     * fall back to.
     */
    private TextureSlot(String id) { this.id = id; }

    public String getId() { return id; }

    @Override public String toString() { return "#" + id; }
}
