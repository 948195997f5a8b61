// Plain stand-in for the host's net.minecraft.client.Minecraft, for building and running this mod here; not the host's code.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import org.jspecify.annotations.Nullable;

/**
 * The one client instance. player and level are plain fields (null until set); the rest holds the
 * client's plain parts. Resources come from the classpath.
 */
public class Minecraft {
    private static @Nullable Minecraft instance;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, List.of());
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();
    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();
    private final EntityModelSet entityModels = new EntityModelSet(new HashMap<>(LayerDefinitions.createRoots()));
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private Minecraft() {
        this.entityRenderDispatcher.setContext(new EntityRendererProvider.Context(this.entityRenderDispatcher, this.itemModelResolver,
                this.blockModelResolver, this.entityModels, new EquipmentLayerRenderer()));
    }

    /**
     * The game sets instance when its client is constructed, and getInstance only returns it; this
     * stub creates the instance on first call.
     */
    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public @Nullable ClientPacketListener getConnection() { return this.player == null ? null : this.player.connection; }

    public DeltaTracker getDeltaTracker() { return this.deltaTracker; }

    public ResourceManager getResourceManager() { return this.resourceManager; }

    public ItemModelResolver getItemModelResolver() { return this.itemModelResolver; }

    public BlockModelResolver getBlockModelResolver() { return this.blockModelResolver; }

    public ModelManager getModelManager() { return this.modelManager; }

    public BlockColors getBlockColors() { return this.blockColors; }

    public EntityModelSet getEntityModels() { return this.entityModels; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return this.entityRenderDispatcher; }
}
