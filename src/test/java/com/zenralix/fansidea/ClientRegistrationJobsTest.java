/*
 * Checks what the client side registered once the mod has started, and what several registered
 * pieces compute. The registrations are read from started.client(): renderers, layers, block and
 * item tints, item model types, particle providers, keys, GUI layers, screens, reload listeners
 * and item extensions. Computed values are checked on small objects built on the running server's
 * registries, such as a bare ClientLevel. Tests that change shared client state, such as
 * Minecraft.level or the animation cache, put it back in finally blocks so later tests see it
 * unchanged.
 */
package com.zenralix.fansidea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.entity.WaterTrapBlockEntity;
import com.zenralix.fansidea.client.color.RgbTorchItemTintSource;
import com.zenralix.fansidea.client.debug.EntityDebugBoxRenderer;
import com.zenralix.fansidea.client.handrender.HeldItemRenderStyles;
import com.zenralix.fansidea.client.handrender.TwoHandedItemRender;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.render.layer.AnvilHatRenderLayer;
import com.zenralix.fansidea.entity.render.layer.AssembledHelmetRenderLayer;
import com.zenralix.fansidea.entity.render.layer.TrilateralChipsArmorLayer;
import com.zenralix.fansidea.entity.render.layer.WolfBasinHeldItemLayer;
import com.zenralix.fansidea.entity.render.state.CustomModelProjectileRenderState;
import com.zenralix.fansidea.gameplay.rgbtorch.RgbTorchColor;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.AlcoholBurnerItem;
import com.zenralix.fansidea.item.render.LitAlcoholBurnerCrossbowProperty;
import com.zenralix.fansidea.menu.ZenraLixFansIdeaMenus;
import com.zenralix.fansidea.particle.ZenraLixFansIdeaParticleTypes;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

/** J12-J16: what the client side registered on the mod bus, and what the registered parts compute. */
class ClientRegistrationJobsTest extends ModTest {
    @Test // J12
    void everyModEntityGetsABuiltRendererAndBlocksTheirTints() {
        Set<EntityType<?>> built = started.client().builtRenderers().keySet();
        // missing keeps every id in the mod's namespace whose entity type has no built renderer,
        // so a failure names exactly those ids.
        List<Identifier> missing = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals(ZenraLixFansIdea.MODID))
                .filter(id -> !built.contains(BuiltInRegistries.ENTITY_TYPE.getValue(id))).toList();
        assertEquals(List.of(), missing);
        // The high flow arrow's renderer must create the custom projectile render state.
        assertInstanceOf(CustomModelProjectileRenderState.class,
                started.client().builtRenderers().get(ZenraLixFansIdeaEntities.HIGH_FLOW_ARROW.get()).createRenderState());
        // The block entity renderer set is compared exactly, so adding or removing a block entity
        // renderer means updating this set.
        assertEquals(Set.of(ZenraLixFansIdeaBlockEntities.MOUSE_GLUE_TRAP_BLOCK_ENTITY.get(), ZenraLixFansIdeaBlockEntities.SLOT_CAKE_BLOCK_ENTITY.get(),
                ZenraLixFansIdeaBlockEntities.LOTTERY_STATION_BLOCK_ENTITY.get(), ZenraLixFansIdeaBlockEntities.FUSE_BLOCK_ENTITY.get(),
                ZenraLixFansIdeaBlockEntities.STRUCTURE_MODEL_16_BLOCK_ENTITY.get(), ZenraLixFansIdeaBlockEntities.BASIN_BLOCK_ENTITY.get(),
                ZenraLixFansIdeaBlockEntities.RGB_TORCH_BLOCK_ENTITY.get(), ZenraLixFansIdeaBlockEntities.ALCOHOL_BURNER_BLOCK_ENTITY.get()),
                started.client().renderers().getBlockEntityRenderers().keySet());
        // Every registered model layer must supply a non-null definition; the layer's name is the
        // failure message.
        started.client().layers().getLayerDefinitions().forEach((layer, definition) -> assertNotNull(definition.get(), layer.toString()));

        // The water trap is tinted by its first stored effect, blue without one; each fuse by its dye.
        var tints = started.client().blockTints().getSources();
        // A ClientLevel on the server's registries is enough to hold the trap and its block
        // entity, so colorInWorld can read the stored effects.
        ClientLevel level = new ClientLevel(Level.OVERWORLD, server().registryAccess());
        BlockPos pos = new BlockPos(1, 64, 1);
        BlockState trap = ZenraLixFansIdeaBlocks.WATER_TRAP.get().defaultBlockState();
        // Flag 3 means update neighbours and send the change to clients, the usual flag for
        // setBlock.
        level.setBlock(pos, trap, 3);
        assertEquals(0xFF3C44AA, tints.get(trap.getBlock()).getFirst().colorInWorld(trap, level, pos));
        ((WaterTrapBlockEntity) level.getBlockEntity(pos)).addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100));
        ((WaterTrapBlockEntity) level.getBlockEntity(pos)).addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100));
        // Nausea was added first, so its colour wins over blindness. The OR sets the alpha byte,
        // because getColor carries only RGB.
        assertEquals(0xFF000000 | MobEffects.NAUSEA.value().getColor(), tints.get(trap.getBlock()).getFirst().colorInWorld(trap, level, pos));
        // Each dye's fuse is checked on its own, with the dye as the failure message; color takes
        // only the state, with no level or position.
        ZenraLixFansIdeaBlocks.FUSES.forEach((dye, fuse) ->
                assertEquals(dye.getTextureDiffuseColor(), tints.get(fuse.get()).getFirst().color(fuse.get().defaultBlockState()), dye.toString()));
    }

    @Test // J13
    @SuppressWarnings({"unchecked", "rawtypes"})
    void wornItemLayersGoOnPlayersHumanoidsAndWolves() throws Exception {
        // The AddLayers event the client posted gives the player renderers, the renderer context
        // and the baked entity models.
        EntityRenderersEvent.AddLayers added = started.client().addLayers();
        // The slim player renderer's layer classes must equal these three, in this order.
        assertEquals(List.of(TrilateralChipsArmorLayer.class, AssembledHelmetRenderLayer.class, AnvilHatRenderLayer.class),
                layers(added.getPlayerRenderer(PlayerModelType.SLIM)));
        // For the Teto renderer only containment is checked, so its other layers don't matter.
        assertTrue(layers(started.client().builtRenderers().get(ZenraLixFansIdeaEntities.TETO.get()))
                .containsAll(List.of(AssembledHelmetRenderLayer.class, AnvilHatRenderLayer.class)));
        WolfRenderer wolf = new WolfRenderer(added.getContext());
        // A second AddLayers event carrying only a new wolf renderer is posted on the mod bus, to
        // see what the mod's listener adds to wolves.
        started.modBus().post(new EntityRenderersEvent.AddLayers(Map.of(EntityTypes.WOLF, wolf), Map.of(), added.getContext(), added.getEntityModels()));
        assertEquals(List.of(WolfBasinHeldItemLayer.class), layers(wolf));

        var modifiers = started.client().renderStateModifiers().getEntityModifiers();
        assertEquals(3, modifiers.size());
        // There are three entity render state modifiers, and the third targets the wolf renderer;
        // that index depends on the order in which they were registered.
        assertEquals(WolfRenderer.class, modifiers.get(2).rendererType().getRawType());
        assertEquals(1, started.client().standaloneModels().getModels().size());
    }

    @Test // J14
    void itemModelTypesTintsAndParticleProvidersAreRegistered() {
        var client = started.client();
        // Exactly one custom item model type is registered, and the lit crossbow property maps to
        // its own MAP_CODEC instance.
        assertEquals(Set.of(id("alcohol_burner_liquid")), client.itemModels().getCodecs().keySet());
        assertSame(LitAlcoholBurnerCrossbowProperty.MAP_CODEC, client.itemModelProperties().getCodecs().get(id("lit_alcohol_burner_crossbow")));
        // The special renderer codecs must be exactly entity_figure and structure_model_16.
        assertEquals(Set.of(id("entity_figure"), id("structure_model_16")), client.specialRenderers().getCodecs().keySet());
        assertSame(RgbTorchItemTintSource.MAP_CODEC, client.itemTints().getCodecs().get(id("rgb_torch")));
        // Exactly these two particle types have sprite-set providers.
        assertEquals(Set.of(ZenraLixFansIdeaParticleTypes.VOMITING_RAINBOW.get(), ZenraLixFansIdeaParticleTypes.RGB_FLAME.get()),
                client.particleProviders().getSpriteSets().keySet());

        // The crossbow's lit model is chosen only while a lit burner is loaded.
        ItemStack burner = new ItemStack(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        LitAlcoholBurnerCrossbowProperty lit = new LitAlcoholBurnerCrossbowProperty();
        // An empty crossbow is not lit.
        assertFalse(lit.get(crossbow, null, null, 0, ItemDisplayContext.GUI));
        crossbow.set(DataComponents.CHARGED_PROJECTILES, new ChargedProjectiles(List.of(burner)));
        // A loaded burner that is not lit still reads false.
        assertFalse(lit.get(crossbow, null, null, 0, ItemDisplayContext.GUI));
        AlcoholBurnerItem.setLit(burner, true);
        // The component is set again with the lit burner before the property is read.
        crossbow.set(DataComponents.CHARGED_PROJECTILES, new ChargedProjectiles(List.of(burner)));
        assertTrue(lit.get(crossbow, null, null, 0, ItemDisplayContext.GUI));

        // The torch item tint follows the level's time, and time 0 without a level.
        ItemStack torch = new ItemStack(ZenraLixFansIdeaItems.RGB_TORCH.get());
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel before = minecraft.level;
        // Minecraft.level is global state, so it is saved first and restored in finally, even when
        // an assertion fails.
        try {
            minecraft.level = null;
            // With no level the tint is computed for time 0.
            assertEquals(RgbTorchColor.color(0.0F, 0), new RgbTorchItemTintSource().calculate(torch, null, null));
            // The anonymous subclass sets the protected gameTime field to 60 in an instance
            // initializer.
            ClientLevel level = new ClientLevel(Level.OVERWORLD, server().registryAccess()) {
                {
                    gameTime = 60;
                }
            };
            float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
            // The expected colour is for 60 plus the current partial tick.
            assertEquals(RgbTorchColor.color(level.getGameTime() + partial, 0), new RgbTorchItemTintSource().calculate(torch, level, null));
        } finally {
            minecraft.level = before;
        }
    }

    @Test // J15
    void keysGuiLayerScreensReloadListenerAndDebugRenderer() throws Exception {
        var client = started.client();
        // Key names and their order must match exactly, and every key must be in the gameplay
        // category.
        assertEquals(List.of("key.tanglanfansidea.iron_kao", "key.tanglanfansidea.combo_kick", "key.tanglanfansidea.headbutt"),
                client.keyMappings().getKeyMappings().stream().map(KeyMapping::getName).toList());
        client.keyMappings().getKeyMappings().forEach(key -> assertEquals(KeyMapping.Category.GAMEPLAY, key.getCategory()));
        // The only GUI layer is ash_death_overlay, and screens exist for exactly these two menus.
        assertEquals(Set.of(id("ash_death_overlay")), client.guiLayers().getLayers().keySet());
        assertEquals(Set.of(ZenraLixFansIdeaMenus.ASSEMBLED_BOAT.get(), ZenraLixFansIdeaMenus.HELMET_ASSEMBLY_TABLE.get()),
                client.menuScreens().getScreens().keySet());
        // The first debug renderer factory must build an EntityDebugBoxRenderer.
        assertInstanceOf(EntityDebugBoxRenderer.class, client.debugRenderers().getFactories().getFirst().apply(Minecraft.getInstance()));

        // A resource reload empties the animation cache (after the barrier, on the game executor).
        PreparableReloadListener listener = client.reloadListeners().getListeners().get(id("clear_animations"));
        BedrockAnimationManager animations = BedrockAnimationManager.getInstance();
        // The defaults are loaded first, so the kick animation exists before the reload clears it.
        animations.ensureDefaultAnimationsLoaded(server().getResourceManager());
        try {
            assertTrue(animations.getAnimation("animation.default_player.kick").isPresent());
            // Runnable::run does the prepare and apply steps on this thread, and completedFuture
            // lets the barrier pass at once, so join returns only after the listener has cleared
            // the cache.
            listener.reload(new PreparableReloadListener.SharedState(server().getResourceManager()), Runnable::run,
                    CompletableFuture::completedFuture, Runnable::run).join();
            assertTrue(animations.getAnimation("animation.default_player.kick").isEmpty());
            // Both the named animation and the first geo model are gone after the reload.
            assertTrue(animations.getFirstGeoModel().isEmpty());
        } finally {
            // Loading the defaults again in finally leaves the cache filled for later tests.
            animations.ensureDefaultAnimationsLoaded(server().getResourceManager());
        }
    }

    @Test // J16: the coin, like, collect and UNO cards are held up with both arms
    void twoHandedItemsRaiseBothArms() throws Exception {
        Map<Item, ?> extensions = started.client().clientExtensions().getItemExtensions();
        // Sixteen items carry client extensions, the coin among them.
        assertEquals(16, extensions.size());
        TwoHandedItemRender render = assertInstanceOf(TwoHandedItemRender.class, extensions.get(ZenraLixFansIdeaItems.COIN.get()));
        for (Item item : extensions.keySet()) {
            // Every entry is the same TwoHandedItemRender instance as the coin's, and every item
            // passes canRender and has a held-item style.
            assertSame(render, extensions.get(item));
            assertTrue(render.canRender(new ItemStack(item)), item.toString());
            assertTrue(HeldItemRenderStyles.hasStyle(new ItemStack(item)), item.toString());
        }
        // A vanilla stick is rejected, so canRender tells items apart.
        assertFalse(render.canRender(new ItemStack(Items.STICK)));

        // A model baked from the player layer provides real arms for applyTransform to rotate.
        HumanoidModel<HumanoidRenderState> model = new HumanoidModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER));
        render.applyTransform(model, new HumanoidRenderState(), HumanoidArm.RIGHT);
        // Both arms get the same xRot of -1.65 and opposite yRot values of -0.15 and 0.15, in
        // radians.
        assertEquals(List.of(-1.65F, -1.65F, -0.15F, 0.15F), List.of(model.rightArm.xRot, model.leftArm.xRot, model.rightArm.yRot, model.leftArm.yRot));

        // The enum extension the loader reads names this renderer's proxy as the arm pose's parameters.
        JsonObject entry;
        // If META-INF/enumextensions.json is not on the classpath, getResourceAsStream returns
        // null and the InputStreamReader constructor throws.
        try (var in = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("META-INF/enumextensions.json"), StandardCharsets.UTF_8)) {
            entry = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
        }
        JsonObject parameters = entry.getAsJsonObject("parameters");
        // The file names the class with slashes, so they become dots before Class.forName.
        Class<?> owner = Class.forName(parameters.get("class").getAsString().replace('/', '.'));
        // The named static field must hold the very same object as TWO_HANDED_ARM_POSE.
        assertSame(TwoHandedItemRender.TWO_HANDED_ARM_POSE, owner.getField(parameters.get("field").getAsString()).get(null));
        assertInstanceOf(EnumProxy.class, TwoHandedItemRender.TWO_HANDED_ARM_POSE);
        // The extended enum is named in internal form, with slashes and a dollar sign for the
        // nested ArmPose.
        assertEquals("net/minecraft/client/model/HumanoidModel$ArmPose", entry.get("enum").getAsString());
    }

    private static Identifier id(String path) {
        // Builds an id in the mod's namespace.
        return Identifier.fromNamespaceAndPath(ZenraLixFansIdea.MODID, path);
    }

    private static List<Class<?>> layers(EntityRenderer<?, ?> renderer) throws Exception {
        // Reads LivingEntityRenderer's protected layers field by reflection; the field name must
        // match the runtime name, or getDeclaredField throws.
        var field = LivingEntityRenderer.class.getDeclaredField("layers");
        field.setAccessible(true);
        // Each layer is mapped to its class, keeping the renderer's layer order.
        return ((List<?>) field.get(renderer)).stream().<Class<?>>map(Object::getClass).collect(Collectors.toList());
    }
}
