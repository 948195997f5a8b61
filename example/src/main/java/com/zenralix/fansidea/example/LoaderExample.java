/*
 * Runs the mod outside the game by replaying the loader's steps in a fixed order, then prints what
 * was registered. start builds a mod bus that takes only IModBusEvent events and constructs the
 * common and client mod classes against it. It scans the mod's compiled classes and wires their
 * static listeners to either the mod bus or NeoForge.EVENT_BUS, then posts registration, setup,
 * client and server events. The result is cached in a static field, so later calls return it
 * without posting anything again. main prints per-registry counts of the mod's entries, the
 * commands, payloads, key mappings and renderer counts, then calls stop.
 */
package com.zenralix.fansidea.example;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.ZenraLixFansIdeaClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterConditionalItemModelPropertyEvent;
import net.neoforged.neoforge.client.event.RegisterDebugRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the loader's part that NeoForge does in the game, and no more: builds the mod bus, constructs the
 * {@code @Mod} classes (common and client), subscribes the {@code @EventBusSubscriber} classes, posts the
 * registration and setup events, then starts, ticks and stops a stand-in server.
 */
public final class LoaderExample {
    /**
     * Path prefix of the mod's classes inside its jar or class folder, with forward slashes and a
     * trailing slash, so PACKAGE + "mixin/" names the folder that the scan excludes.
     */
    private static final String PACKAGE = "com/zenralix/fansidea/";
    /**
     * Set only at the end of a successful start, inside its synchronized body; if start throws, it
     * stays null and a later call runs every step again.
     */
    private static Started started;

    /** What the start gives back: the running server, the buses and what the client side registered. */
    public record Started(MinecraftServer server, IEventBus modBus, ModContainer container, Client client) {
    }

    /** The client registration events after they were posted, holding what the mod registered. */
    public record Client(RegisterKeyMappingsEvent keyMappings, EntityRenderersEvent.RegisterRenderers renderers,
            EntityRenderersEvent.RegisterLayerDefinitions layers, Map<EntityType<?>, EntityRenderer<?, ?>> builtRenderers,
            EntityRenderersEvent.AddLayers addLayers, RegisterMenuScreensEvent menuScreens,
            RegisterParticleProvidersEvent particleProviders, RegisterClientExtensionsEvent clientExtensions,
            RegisterItemModelsEvent itemModels, RegisterConditionalItemModelPropertyEvent itemModelProperties,
            RegisterSpecialModelRendererEvent specialRenderers, RegisterColorHandlersEvent.ItemTintSources itemTints,
            RegisterColorHandlersEvent.BlockTintSources blockTints, AddClientReloadListenersEvent reloadListeners,
            RegisterGuiLayersEvent guiLayers, RegisterDebugRenderersEvent debugRenderers,
            RegisterRenderStateModifiersEvent renderStateModifiers, ModelEvent.RegisterStandalone standaloneModels) {
    }

    /**
     * No instances; every member is static.
     */
    private LoaderExample() {
    }

    /** Steps 1 to 5: load the mod once per JVM and start its server; later calls give the same result. */
    public static synchronized Started start() throws Exception {
        // The check sits inside the synchronized method, so two threads calling at once cannot
        // both run the steps.
        if (started != null) return started;
        // 1. The mod bus (mod-bus events only) and the game bus.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // The same container is handed to both mod constructors.
        ModContainer container = new ModContainer(ZenraLixFansIdea.MODID, modBus);

        // 2. The @Mod classes, common then client.
        new ZenraLixFansIdea(modBus, container);
        // Both constructors run before modBus.start(), so anything they add to the bus is in place
        // before the first post.
        new ZenraLixFansIdeaClient(modBus, container);

        // 3. The @EventBusSubscriber classes.
        for (Class<?> type : modClasses()) subscribe(type, modBus);
        // Called once all constructors and subscriber classes have added their listeners; every
        // post below comes after it.
        modBus.start();

        // 4. Registration (blocks before items), setup and the client's registration events.
        for (ResourceKey<? extends Registry<?>> key : registryOrder()) modBus.post(new RegisterEvent(key));
        // Setup is posted only after a RegisterEvent has gone out for every registry key.
        modBus.post(new FMLCommonSetupEvent());
        // Common payload handlers are posted here; the client payload event waits until the client
        // registration events are done.
        modBus.post(new RegisterPayloadHandlersEvent());
        // post hands back the same event object, so attributes holds whatever the mod's listeners
        // added to it.
        EntityAttributeCreationEvent attributes = modBus.post(new EntityAttributeCreationEvent());
        // Passes each entity type and its attribute set from the event to DefaultAttributes.put,
        // so the registrations live on beyond the event object.
        attributes.getAttributes().forEach(DefaultAttributes::put);
        Client client = registerClient(modBus);
        modBus.post(new RegisterClientPayloadHandlersEvent());

        // 5. The server: its data (damage types from data/, and what the mod's data generation would have written:
        // enchantments, trades, advancements, recipes, loot tables), overworld, start, commands, a few ticks.
        MinecraftServer server = new MinecraftServer();
        // The generator writes into a fresh temporary directory whose name starts with
        // "generated", and the data listeners get the server's resource manager and registry
        // access.
        modBus.post(new GatherDataEvent.Client(new DataGenerator(new PackOutput(Files.createTempDirectory("generated"))),
                server.getResourceManager(), server.registryAccess()));
        server.overworld();
        // Server lifecycle events go on the game bus, not the mod bus.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        // Listeners add their commands straight into the server's dispatcher, which main later
        // reads to list the root command names.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        // Five ticks, each given a supplier that always returns true.
        for (int i = 0; i < 5; i++) server.tickServer(() -> true);
        // Cached only after every step has succeeded.
        started = new Started(server, modBus, container, client);
        return started;
    }

    /** Stops the server the way the game does at shutdown. */
    public static void stop(Started run) {
        // Only posts the event; the cached field stays set, so a later start returns this same
        // run.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(run.server()));
    }

    /**
     * Posts key mappings, layer definitions and renderers first, then bakes the layers and builds
     * every renderer so that AddLayers receives built renderers. The remaining events are posted
     * while the record's arguments are evaluated.
     */
    private static Client registerClient(IEventBus modBus) {
        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        // Renderers are only collected here; they go into the game's tables further down, once the
        // layers are merged.
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());

        // The game bakes the layers and builds every renderer before it lets mods add render layers.
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>(LayerDefinitions.createRoots());
        // Each mod layer supplier is called and its result put over the vanilla roots, so a mod
        // location equal to a vanilla one replaces it.
        layers.getLayerDefinitions().forEach((location, definition) -> roots.put(location, definition.get()));
        Minecraft minecraft = Minecraft.getInstance();
        // The model set is built from the merged roots and goes both into the renderer context and
        // into AddLayers.
        EntityModelSet models = new EntityModelSet(roots);
        // Every entity renderer constructor receives this context: the dispatcher, the item and
        // block model resolvers, the model set and a new equipment layer renderer.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.getEntityRenderDispatcher(),
                minecraft.getItemModelResolver(), minecraft.getBlockModelResolver(), models, new EquipmentLayerRenderer());
        // Mod renderers enter the game's tables before createEntityRenderers runs, so the built
        // map includes them.
        renderers.getEntityRenderers().forEach(LoaderExample::registerRenderer);
        renderers.getBlockEntityRenderers().forEach(LoaderExample::registerBlockEntityRenderer);
        // The dispatcher is given the same context the renderers are built with.
        minecraft.getEntityRenderDispatcher().setContext(context);
        // One renderer per registered entity type; this map is what AddLayers lets listeners add
        // layers to.
        Map<EntityType<?>, EntityRenderer<?, ?>> built = EntityRenderers.createEntityRenderers(context);
        // Block entity renderers are built too, but the result is not kept.
        BlockEntityRenderers.createBlockEntityRenderers(
                new BlockEntityRendererProvider.Context(minecraft.getBlockModelResolver(), minecraft.getItemModelResolver()));
        // AddLayers sees a single player renderer, the one keyed by PlayerModelType.SLIM.
        Map<PlayerModelType, EntityRenderer<?, ?>> players = Map.of(PlayerModelType.SLIM, new AvatarRenderer<>(context, true));
        EntityRenderersEvent.AddLayers addLayers = modBus.post(new EntityRenderersEvent.AddLayers(built, players, context, models));

        // Java evaluates arguments left to right, so these events are posted in the order written,
        // all after AddLayers.
        return new Client(keys, renderers, layers, built, addLayers, modBus.post(new RegisterMenuScreensEvent()),
                modBus.post(new RegisterParticleProvidersEvent()), modBus.post(new RegisterClientExtensionsEvent()),
                modBus.post(new RegisterItemModelsEvent()), modBus.post(new RegisterConditionalItemModelPropertyEvent()),
                modBus.post(new RegisterSpecialModelRendererEvent()), modBus.post(new RegisterColorHandlersEvent.ItemTintSources()),
                modBus.post(new RegisterColorHandlersEvent.BlockTintSources()), modBus.post(new AddClientReloadListenersEvent()),
                modBus.post(new RegisterGuiLayersEvent()), modBus.post(new RegisterDebugRenderersEvent()),
                modBus.post(new RegisterRenderStateModifiersEvent()), modBus.post(new ModelEvent.RegisterStandalone()));
    }

    /**
     * The raw casts join a wildcard type to a wildcard provider whose captured types cannot be
     * proven to match; the pairs come straight from the event's map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerRenderer(EntityType<?> type, EntityRendererProvider<?> provider) {
        EntityRenderers.register((EntityType) type, (EntityRendererProvider) provider);
    }

    /**
     * The key arrives as Object and is cast to BlockEntityType, so a key of any other class would
     * throw ClassCastException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerBlockEntityRenderer(Object type, BlockEntityRendererProvider<?, ?> provider) {
        BlockEntityRenderers.register((net.minecraft.world.level.block.entity.BlockEntityType) type, (BlockEntityRendererProvider) provider);
    }

    /** Data components, sounds, effects, blocks and entity types come before items; then every other registry. */
    private static List<ResourceKey<? extends Registry<?>>> registryOrder() {
        // LinkedHashSet keeps first-insertion order and ignores repeats. The six listed keys stay
        // in front and attachment types come seventh. The loop then adds the rest; for BLOCK, for
        // example, add finds it already present and leaves it fourth.
        Set<ResourceKey<? extends Registry<?>>> order = new LinkedHashSet<>(List.of(Registries.DATA_COMPONENT_TYPE,
                Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM));
        order.add(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        // List.copyOf takes a snapshot of the root registry's identifiers, and each becomes a
        // registry key.
        for (Identifier id : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) order.add(ResourceKey.createRegistryKey(id));
        return new ArrayList<>(order);
    }

    /**
     * Subscribes a class's static {@code @SubscribeEvent} methods as the loader does: mod-bus events to the mod bus,
     * the others to the game bus. A bus skips a class it already holds, so a class that the main class registered
     * by hand is not subscribed twice; a class with methods for both buses is subscribed method by method.
     */
    private static void subscribe(Class<?> type, IEventBus modBus) {
        // A class without @EventBusSubscriber is ignored, whatever methods it has.
        if (!type.isAnnotationPresent(EventBusSubscriber.class)) return;
        List<Method> listeners = new ArrayList<>();
        // Only declared methods are checked, so inherited listeners are not seen. A listener must
        // be annotated, static and take exactly one parameter.
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) listeners.add(method);
        }
        // A subscriber class with no qualifying listener is registered nowhere.
        if (listeners.isEmpty()) return;
        // Counts the listeners whose event type implements IModBusEvent; with 2 of 3, for example,
        // the mixed branch is taken.
        long onModBus = listeners.stream().filter(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0])).count();
        if (onModBus == listeners.size()) {
            // Every listener takes a mod-bus event, so the whole class goes to the mod bus.
            modBus.register(type);
        } else if (onModBus == 0) {
            // No listener takes a mod-bus event, so the whole class goes to the game bus.
            NeoForge.EVENT_BUS.register(type);
        } else {
            // Mixed case: each method is added separately, so each bus receives only its own event
            // types.
            for (Method method : listeners) addListener(method, modBus);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addListener(Method method, IEventBus modBus) {
        // The unchecked cast assumes the parameter is an Event type; the same class also decides
        // the bus below.
        Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
        // Lets invoke succeed on methods that are not public.
        method.setAccessible(true);
        // Priority and receiveCanceled are taken from the method's @SubscribeEvent.
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                // The listener is static, so the receiver is null.
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                // An exception thrown by the listener arrives wrapped in
                // InvocationTargetException; its cause is unwrapped and rethrown once, wrapped in
                // IllegalStateException naming the method.
                throw new IllegalStateException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    /** The mod's classes, found in its jar or class folder (mixins are left to Mixin). */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException {
        // The main mod class's code source: a directory when run from class folders, a jar file
        // otherwise.
        Path location = Path.of(ZenraLixFansIdea.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        // A jar is opened as a zip file system and closed by the try; for a directory the resource
        // is null, which try-with-resources does not close.
        try (FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location)) {
            Path root = jar == null ? location : jar.getPath("/");
            // Files.walk also yields directories, which fail the .class test below.
            try (Stream<Path> files = Files.walk(root.resolve(PACKAGE))) {
                // Sorted, so classes load and subscribe in the same path order every run.
                for (Path file : files.sorted().toList()) {
                    // Backslashes become slashes so the prefix checks also match Windows-style
                    // relative paths.
                    String name = root.relativize(file).toString().replace('\\', '/');
                    if (!name.endsWith(".class") || name.startsWith(PACKAGE + "mixin/")) continue;
                    try {
                        // Drops the 6 characters of ".class" and turns slashes into dots, so
                        // com/zenralix/fansidea/Config.class becomes com.zenralix.fansidea.Config;
                        // initialize is false, so no static initializer runs during the scan.
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                                LoaderExample.class.getClassLoader()));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // A class that cannot be found or linked is reported and skipped rather
                        // than ending the scan.
                        System.err.println("Skipped " + name + ": " + e);
                    }
                }
            }
        }
        return classes;
    }

    /**
     * Any failure, including one from start, prints the stack trace and exits with status 1.
     */
    public static void main(String[] args) {
        try {
            Started run = start();
            // Copied into a mutable list so the server's registries can be appended.
            List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
            for (ResourceKey<? extends Registry<?>> key : List.of(Registries.ENCHANTMENT, Registries.DAMAGE_TYPE,
                    Registries.ADVANCEMENT, Registries.RECIPE, Registries.LOOT_TABLE)) {
                // Looked up on the server's registry access; lookupOrThrow throws if a key is
                // absent, which ends main through the catch.
                registries.add(run.server().registryAccess().lookupOrThrow(key));
            }
            for (Registry<?> registry : registries) {
                // Counts the keys in the mod's namespace; a registry with none is not printed.
                long mine = registry.keySet().stream().filter(k -> k.getNamespace().equals(ZenraLixFansIdea.MODID)).count();
                if (mine > 0) System.out.println("registry " + registry.key().identifier() + ": " + mine);
            }
            // Only the names of root command nodes, sorted.
            System.out.println("commands: " + run.server().getCommands().getDispatcher().getRoot().getChildren().stream()
                    .map(node -> node.getName()).sorted().toList());
            System.out.println("payloads: " + NetworkRegistry.entries().stream().map(e -> e.type().id().toString()).toList());
            System.out.println("key mappings: " + run.client().keyMappings().getKeyMappings().stream().map(k -> k.getName()).toList());
            System.out.println("entity renderers: " + run.client().renderers().getEntityRenderers().size()
                    + ", block entity renderers: " + run.client().renderers().getBlockEntityRenderers().size()
                    + ", layer definitions: " + run.client().layers().getLayerDefinitions().size());
            System.out.println("server ticks: " + run.server().getTickCount());
            // Reached only if every print succeeded; on failure the JVM exits without posting the
            // stopping event.
            stop(run);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
