/*
 * Wires the mod's client-only parts into NeoForge: key mappings, a GUI overlay, menu screens,
 * entity and block-entity renderers with their model layers, extra render layers and render-state
 * modifiers, item model, property and special-renderer codecs, particle providers, tint sources, a
 * debug renderer and a reload listener that clears animation caches. The constructor hooks the
 * debug renderer onto the mod event bus it receives. The nested ClientEvents class is picked up
 * through its subscriber annotation, and each static handler runs when NeoForge fires the matching
 * registration event. Most handlers resolve deferred holders with get(), so they rely on the
 * common registrations existing by the time these events fire. Render layers added in addLayers
 * are paired with extractRenderState modifiers from the same layer classes in
 * registerRenderStateModifiers.
 */
package com.zenralix.fansidea;

import com.google.common.reflect.TypeToken;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.render.AlcoholBurnerRenderer;
import com.zenralix.fansidea.block.render.BasinBlockRenderer;
import com.zenralix.fansidea.block.render.FuseBlockEntityRenderer;
import com.zenralix.fansidea.block.render.LotteryStationRenderer;
import com.zenralix.fansidea.block.render.MouseGlueTrapRenderer;
import com.zenralix.fansidea.block.render.RgbTorchRenderer;
import com.zenralix.fansidea.block.render.SlotCakeRenderer;
import com.zenralix.fansidea.block.render.StructureModelBlockRenderer;
import com.zenralix.fansidea.client.color.RgbTorchItemTintSource;
import com.zenralix.fansidea.client.debug.EntityDebugBoxRenderer;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.HighFlowArrowEntity;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.entity.model.CrackedBoatHeadModel;
import com.zenralix.fansidea.entity.model.CrackedBoatTailModel;
import com.zenralix.fansidea.entity.model.FanBladeModel;
import com.zenralix.fansidea.entity.model.FanModel;
import com.zenralix.fansidea.entity.model.GrapplingHookModel;
import com.zenralix.fansidea.entity.model.ShoppingCartModel;
import com.zenralix.fansidea.entity.model.ShuttlecockModel;
import com.zenralix.fansidea.entity.model.SoapBubbleModel;
import com.zenralix.fansidea.entity.render.custom.AlcoholBurnerProjectileRenderer;
import com.zenralix.fansidea.entity.render.custom.AssembledBoatRenderer;
import com.zenralix.fansidea.entity.render.custom.BalloonRenderer;
import com.zenralix.fansidea.entity.render.custom.BalloonRopeRenderer;
import com.zenralix.fansidea.entity.render.custom.BasinProjectileEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.BlockFireworkRenderer;
import com.zenralix.fansidea.entity.render.custom.CakeInFaceProjectileEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.CameraFacingSpriteRenderer;
import com.zenralix.fansidea.entity.render.custom.CrackedBoatHeadRenderer;
import com.zenralix.fansidea.entity.render.custom.CrackedBoatRenderer;
import com.zenralix.fansidea.entity.render.custom.CrackedBoatTailRenderer;
import com.zenralix.fansidea.entity.render.custom.CustomModelProjectileRenderer;
import com.zenralix.fansidea.entity.render.custom.DebrisEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.EnderBoatRenderer;
import com.zenralix.fansidea.entity.render.custom.EnderCreeperRenderer;
import com.zenralix.fansidea.entity.render.custom.EyeOfEnderCreeperRenderer;
import com.zenralix.fansidea.entity.render.custom.FanBladeProjectileRenderer;
import com.zenralix.fansidea.entity.render.custom.FanRenderer;
import com.zenralix.fansidea.entity.render.custom.FireworkTorchRenderer;
import com.zenralix.fansidea.entity.render.custom.GrapplingHookRenderer;
import com.zenralix.fansidea.entity.render.custom.LivingShuttlecockRenderer;
import com.zenralix.fansidea.entity.render.custom.ShoppingCartRenderer;
import com.zenralix.fansidea.entity.render.custom.ShuttlecockRenderer;
import com.zenralix.fansidea.entity.render.custom.SinkingBoatRenderer;
import com.zenralix.fansidea.entity.render.custom.SoapBubbleRenderer;
import com.zenralix.fansidea.entity.render.custom.SpecialCushionRenderer;
import com.zenralix.fansidea.entity.render.custom.StapleEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.StructureDisplayEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.TetoBigDrillProjectileRenderer;
import com.zenralix.fansidea.entity.render.custom.TetoHairProjectileRenderer;
import com.zenralix.fansidea.entity.render.custom.TetoRenderer;
import com.zenralix.fansidea.entity.render.custom.TntShuttlecockRenderer;
import com.zenralix.fansidea.entity.render.custom.TrilateralChipsEntityRenderer;
import com.zenralix.fansidea.entity.render.custom.TurnedBoatRenderer;
import com.zenralix.fansidea.entity.render.custom.UnoCardMarkerRenderer;
import com.zenralix.fansidea.entity.render.custom.UpsideDownBoatRenderer;
import com.zenralix.fansidea.entity.render.layer.AnvilHatRenderLayer;
import com.zenralix.fansidea.entity.render.layer.AssembledHelmetRenderLayer;
import com.zenralix.fansidea.entity.render.layer.TrilateralChipsArmorLayer;
import com.zenralix.fansidea.entity.render.layer.WolfBasinHeldItemLayer;
import com.zenralix.fansidea.entity.render.state.CustomModelProjectileRenderState;
import com.zenralix.fansidea.handler.AshDeathClientHandler;
import com.zenralix.fansidea.handler.FirstPersonAnimationRenderHandler;
import com.zenralix.fansidea.handler.HeadbuttKeyHandler;
import com.zenralix.fansidea.handler.IronKaoKeyHandler;
import com.zenralix.fansidea.handler.combokick.ComboKickKeyHandler;
import com.zenralix.fansidea.item.render.AlcoholBurnerLiquidModel;
import com.zenralix.fansidea.item.render.EntityFigureSpecialRenderer;
import com.zenralix.fansidea.item.render.LitAlcoholBurnerCrossbowProperty;
import com.zenralix.fansidea.item.render.StructureModelSpecialRenderer;
import com.zenralix.fansidea.menu.AssembledBoatScreen;
import com.zenralix.fansidea.menu.HelmetAssemblyTableScreen;
import com.zenralix.fansidea.menu.ZenraLixFansIdeaMenus;
import com.zenralix.fansidea.particle.ZenraLixFansIdeaParticleTypes;
import com.zenralix.fansidea.particle.custom.RgbFlameParticleProvider;
import com.zenralix.fansidea.particle.custom.VomitingRainbowParticleProvider;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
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
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

/**
 * Restricting the entry point to Dist.CLIENT means this class is only constructed on a physical
 * client. The mod id here matches the namespace used by every Identifier and the reload listener
 * name below.
 */
@Mod(value = "tanglanfansidea", dist = Dist.CLIENT)
public class ZenraLixFansIdeaClient {
    /**
     * FML passes in the mod's own event bus. The listener is keyed by event class. It hands the
     * event a constructor reference, so the event decides when the debug renderer is built.
     */
    public ZenraLixFansIdeaClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(RegisterDebugRenderersEvent.class, event ->
                event.register(
                        EntityDebugBoxRenderer::new
                )
        );
    }

    /**
     * No bus is named, so each static handler is routed to the bus its event type belongs to. All
     * events handled here are client registration events, which matches value = Dist.CLIENT.
     */
    @EventBusSubscriber(modid = "tanglanfansidea", value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            // The static KeyMapping instances held by the handler classes are the ones registered.
            // The controls screen and those classes therefore share one object per binding, so the
            // fields must stay the same objects after this point.
            event.register(IronKaoKeyHandler.IRON_KAO_KEY);
            event.register(ComboKickKeyHandler.COMBO_KICK_KEY);
            event.register(HeadbuttKeyHandler.HEADBUTT_KEY);
        }

        // ==================== overlay ====================

        @SubscribeEvent
        public static void registerGuiLayers(RegisterGuiLayersEvent event) {
            // registerAboveAll stacks the overlay on top of every GUI layer registered so far, so
            // it draws over the HUD. The identifier must be unique among GUI layers.
            event.registerAboveAll(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "ash_death_overlay"),
                    AshDeathClientHandler::renderLocalPlayerOverlay
            );
        }

        // ==================== 菜单屏幕注册 ====================

        @SubscribeEvent
        public static void registerMenuScreens(RegisterMenuScreensEvent event) {
            // Each menu type is bound to a screen constructor. get() resolves the deferred holder,
            // so the menu types must already be registered.
            event.register(ZenraLixFansIdeaMenus.ASSEMBLED_BOAT.get(), AssembledBoatScreen::new);
            event.register(ZenraLixFansIdeaMenus.HELMET_ASSEMBLY_TABLE.get(), HelmetAssemblyTableScreen::new);
        }


        //==========================实体渲染器注册======================================
        @SubscribeEvent
        public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each registration binds an entity type to a factory that receives the renderer
            // context. The renderer is built from that factory when renderers are (re)created, not
            // at this call.
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.STAPLE_PROJECTILE.get(), StapleEntityRenderer::new);

            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TRILATERAL_CHIPS_PROJECTILE.get(), TrilateralChipsEntityRenderer::new);

            event.registerEntityRenderer(ZenraLixFansIdeaEntities.CUSTOM_MODEL_PROJECTILE.get(), CustomModelProjectileRenderer::new);

            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ENDER_CREEPER.get(), EnderCreeperRenderer::new);

            event.registerEntityRenderer(ZenraLixFansIdeaEntities.EYE_OF_ENDER_CREEPER.get(), EyeOfEnderCreeperRenderer::new);

            // Four entity types reuse vanilla TntRenderer: this one, ENDER_TNT_PRIMED,
            // BOAT_FISH_TNT and COMMAND_TNT. TntRenderer is typed for primed TNT, so these
            // registrations only compile if the types are primed-TNT subtypes.
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.CRYING_TNT.get(), TntRenderer::new);

            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ZENRALIX.get(), CameraFacingSpriteRenderer::new);

            //末影tnt
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ENDER_TNT_PRIMED.get(), TntRenderer::new);

            //鱼雷tnt
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.BOAT_FISH_TNT.get(), TntRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.COMMAND_TNT.get(), TntRenderer::new);

            //脸部蛋糕
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.CAKE_IN_FACE_PROJECTILE.get(), CakeInFaceProjectileEntityRenderer::new);

            //Teto
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TETO.get(), TetoRenderer::new);

            //Teto头发投射物
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TETO_HAIR_PROJECTILE.get(), TetoHairProjectileRenderer::new);

            //Teto大钻头
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TETO_BIG_DRILL.get(), TetoBigDrillProjectileRenderer::new);

            //碎片
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.DEBRIS.get(), DebrisEntityRenderer::new);

            //高流量高速箭（只创建渲染状态，不绘制模型）
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.HIGH_FLOW_ARROW.get(),
                    ctx -> new EntityRenderer<HighFlowArrowEntity, EntityRenderState>(ctx) {
                        // The renderer's declared state type is the base EntityRenderState, but
                        // this covariant override returns the narrower
                        // CustomModelProjectileRenderState. Code that casts the state to that
                        // class therefore gets the right type. Nothing else is overridden, so any
                        // drawing is only what the base EntityRenderer does.
                        @Override
                        public CustomModelProjectileRenderState createRenderState() {
                            return new CustomModelProjectileRenderState();
                        }
                    });

            //末影船
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ENDER_BOAT.get(), EnderBoatRenderer::create);
            //龟裂船
            for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
                // Each material registers three entity types: the boat plus separate head and tail
                // entities. The enhanced-for variable is a fresh effectively-final local per
                // iteration, so each lambda keeps its own material rather than the last one.
                event.registerEntityRenderer(ZenraLixFansIdeaEntities.getCrackedBoat(material),
                        ctx -> CrackedBoatRenderer.create(ctx, material));
                event.registerEntityRenderer(ZenraLixFansIdeaEntities.getCrackedBoatHead(material),
                        ctx -> new CrackedBoatHeadRenderer(ctx, material));
                event.registerEntityRenderer(ZenraLixFansIdeaEntities.getCrackedBoatTail(material),
                        ctx -> new CrackedBoatTailRenderer(ctx, material));
            }
            //沉船
            for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
                // New SinkingBoatMaterial constants are covered here and in the matching layer
                // loop in registerLayerDefinitions, since both iterate values(). A renderer
                // created here asks for the layer that SinkingBoatRenderer.getLayer gives for the
                // same material.
                event.registerEntityRenderer(ZenraLixFansIdeaEntities.getSinkingBoat(material),
                        ctx -> SinkingBoatRenderer.create(ctx, material));
            }

            //拼装船
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ASSEMBLED_BOAT.get(), AssembledBoatRenderer::new);

            //翻转船(输)
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TURNED_BOAT.get(), TurnedBoatRenderer::new);

            //逆天
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.UPSIDE_DOWN_BOAT.get(), UpsideDownBoatRenderer::new);
            //末影钩爪
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ENDER_GRAPPLING_HOOK.get(), GrapplingHookRenderer::new);

            //风扇
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.FAN_ENTITY.get(), FanRenderer::new);
            // The fan and the blades it launches are distinct entity types, each with its own
            // renderer and model layer (see FanModel and FanBladeModel below).
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.FAN_BLADE_PROJECTILE.get(), FanBladeProjectileRenderer::new);

            //羽毛球
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.SHUTTLECOCK.get(), ShuttlecockRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.LIVING_SHUTTLECOCK.get(), LivingShuttlecockRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TNT_SHUTTLECOCK.get(), TntShuttlecockRenderer::new);

            //气球
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.BALLOON.get(), BalloonRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.BALLOON_ROPE.get(), BalloonRopeRenderer::new);

            //购物车
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.SHOPPING_CART.get(), ShoppingCartRenderer::new);

            //UNO卡标记
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.UNO_CARD_MARKER.get(), UnoCardMarkerRenderer::new);
            //泡泡
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.SOAP_BUBBLE.get(), SoapBubbleRenderer::new);
            // The block-carrying bubble variant uses the structure display renderer rather than
            // SoapBubbleRenderer, so it needs no SoapBubbleModel layer.
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.SOAP_BUBBLE_BLOCKS.get(), StructureDisplayEntityRenderer::new);

            //横盆
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.BASIN_PROJECTILE.get(), BasinProjectileEntityRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.ALCOHOL_BURNER_PROJECTILE.get(), AlcoholBurnerProjectileRenderer::new);

            //烟花柱
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.BLOCK_FIREWORK.get(), BlockFireworkRenderer::new);
            //烟花炬
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.FIREWORK_TORCH.get(), FireworkTorchRenderer::new);

            //特殊抱枕
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.CONTAINER_CUSHION.get(), SpecialCushionRenderer::new);
            // Five cushion types, CONTAINER_CUSHION, this one and the three below, share
            // SpecialCushionRenderer. Each registration still gets its own renderer instance from
            // the constructor reference, so the class must cope with all five entity types.
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.TNT_CUSHION.get(), SpecialCushionRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.POSE_CUSHION.get(), SpecialCushionRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.CAPTURE_CUSHION.get(), SpecialCushionRenderer::new);
            event.registerEntityRenderer(ZenraLixFansIdeaEntities.RGB_CUSHION.get(), SpecialCushionRenderer::new);
        }
        /**
         * This handler subscribes to the same RegisterRenderers event as registerEntityRenderers,
         * and both are invoked. Their relative order does not matter because one registers entity
         * renderers and the other block-entity renderers.
         */
        @SubscribeEvent
        public static void registerBER(EntityRenderersEvent.RegisterRenderers event) {
            // Block-entity types are bound to renderer constructors. get() requires the
            // block-entity types to be registered already.
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.MOUSE_GLUE_TRAP_BLOCK_ENTITY.get(), MouseGlueTrapRenderer::new);
            //注册BER
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.SLOT_CAKE_BLOCK_ENTITY.get(), SlotCakeRenderer::new);

            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.LOTTERY_STATION_BLOCK_ENTITY.get(), LotteryStationRenderer::new);

            //火线
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.FUSE_BLOCK_ENTITY.get(), FuseBlockEntityRenderer::new);
            //16x16x16结构模型
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.STRUCTURE_MODEL_16_BLOCK_ENTITY.get(), StructureModelBlockRenderer::new);

            //横盆
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.BASIN_BLOCK_ENTITY.get(), BasinBlockRenderer::new);

            //RGB火把
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.RGB_TORCH_BLOCK_ENTITY.get(), RgbTorchRenderer::new);

            //酒精灯
            event.registerBlockEntityRenderer(ZenraLixFansIdeaBlockEntities.ALCOHOL_BURNER_BLOCK_ENTITY.get(), AlcoholBurnerRenderer::new);

        }
        /**
         * Each model layer location is mapped to a supplier of its mesh. A renderer that bakes a
         * location missing from this method has no definition to bake from when models load.
         */
        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            //钩爪层
            event.registerLayerDefinition(GrapplingHookModel.LAYER_LOCATION, GrapplingHookModel::createBodyLayer);
            //末影船层
            event.registerLayerDefinition(EnderBoatRenderer.LAYER_LOCATION, BoatModel::createBoatModel);
            //原版船
            for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
                // The per-material sinking boats, TURNED_BOAT and UPSIDE_DOWN_BOAT all reuse the
                // vanilla boat mesh under their own layer locations. Their renderers can then bake
                // independent model instances from the same geometry.
                event.registerLayerDefinition(SinkingBoatRenderer.getLayer(material), BoatModel::createBoatModel);
            }
            event.registerLayerDefinition(TurnedBoatRenderer.LAYER_LOCATION, BoatModel::createBoatModel);

            event.registerLayerDefinition(UpsideDownBoatRenderer.LAYER_LOCATION, BoatModel::createBoatModel);
            //龟裂船
            event.registerLayerDefinition(CrackedBoatHeadModel.LAYER_LOCATION, CrackedBoatHeadModel::createBodyLayer);
            event.registerLayerDefinition(CrackedBoatTailModel.LAYER_LOCATION, CrackedBoatTailModel::createBodyLayer);
            //风扇
            event.registerLayerDefinition(FanModel.LAYER_LOCATION, FanModel::createBodyLayer);
            event.registerLayerDefinition(FanBladeModel.LAYER_LOCATION, FanBladeModel::createBodyLayer);
            //羽毛球
            event.registerLayerDefinition(ShuttlecockModel.LAYER_LOCATION, ShuttlecockModel::createBodyLayer);

            //购物车
            event.registerLayerDefinition(ShoppingCartModel.LAYER_LOCATION, ShoppingCartModel::createBodyLayer);
            //泡泡
            event.registerLayerDefinition(SoapBubbleModel.LAYER_LOCATION, SoapBubbleModel::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerStandaloneModels(ModelEvent.RegisterStandalone event) {
            // Standalone models have to be declared during this event so they are loaded and baked
            // with the rest. The helmet layer keeps the registration logic next to the code that
            // later uses those models.
            AssembledHelmetRenderLayer.registerStandaloneModel(event);
        }

        @SubscribeEvent
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            // Runs before any layers are attached, giving the first-person handler the same
            // context that the renderers below were built with.
            FirstPersonAnimationRenderHandler.configureModels(event.getContext());

            // One resolver is fetched here and handed to every layer constructed in this method.
            ItemModelResolver itemModelResolver = Minecraft.getInstance().getItemModelResolver();
            AssembledHelmetRenderLayer.configureNestedHelmetRendering(
                    event.getContext().getEquipmentRenderer(),
                    event.getEntityModels()
            );
            // Each player skin model type has its own renderer, so the layers are added once per
            // skin. Layers draw in the order added: chips armor, then assembled helmet, then anvil
            // hat.
            for (PlayerModelType skin : event.getSkins()) {
                AvatarRenderer<AbstractClientPlayer> renderer = event.getPlayerRenderer(skin);
                renderer.addLayer(new TrilateralChipsArmorLayer<>(renderer, itemModelResolver));
                renderer.addLayer(new AssembledHelmetRenderLayer<>(renderer, itemModelResolver));
                renderer.addLayer(new AnvilHatRenderLayer<>(renderer, itemModelResolver));
            }

            // Both checks are independent ifs. HumanoidModel also implements HeadedModel, so a
            // humanoid mob gets both the helmet and the anvil-hat layer. A mob whose model is only
            // headed gets just the anvil hat.
            for (EntityType<?> entityType : event.getEntityTypes()) {
                // getRenderer may give a null or non-living renderer for some types. instanceof is
                // false for null, so those types are skipped without a separate check.
                EntityRenderer<?, ?> entityRenderer = event.getRenderer(entityType);
                // The raw LivingEntityRenderer cast lets addLayer accept a layer built without the
                // renderer's wildcard type arguments, which the captured generic types would
                // otherwise reject.
                if (entityRenderer instanceof LivingEntityRenderer<?, ?, ?> livingRenderer
                        && livingRenderer.getModel() instanceof HumanoidModel<?>) {
                    ((LivingEntityRenderer) entityRenderer).addLayer(
                            new AssembledHelmetRenderLayer((LivingEntityRenderer) entityRenderer, itemModelResolver)
                    );
                }
                if (entityRenderer instanceof LivingEntityRenderer<?, ?, ?> livingRenderer
                        && livingRenderer.getModel() instanceof HeadedModel) {
                    ((LivingEntityRenderer) entityRenderer).addLayer(
                            new AnvilHatRenderLayer((LivingEntityRenderer) entityRenderer, itemModelResolver)
                    );
                }
            }
            // If the renderer registered for wolves is not a WolfRenderer, or is null, the pattern
            // match fails and no basin layer is added.
            EntityRenderer<Wolf, ?> wolfRenderer = event.getRenderer(EntityTypes.WOLF);
            if (wolfRenderer instanceof WolfRenderer renderer) {
                renderer.addLayer(new WolfBasinHeldItemLayer(renderer));
            }
        }

        @SubscribeEvent
        public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
            // Modifiers run when a renderer extracts its render state from an entity, adding extra
            // data to the state. The resolver is fetched once at registration and captured by the
            // wolf lambda below.
            ItemModelResolver itemModelResolver = Minecraft.getInstance().getItemModelResolver();
            // The Guava TypeToken is an anonymous subclass so that the full generic type of the
            // living renderer is kept at runtime for matching. The trailing {} is what creates
            // that subclass.
            event.registerEntityModifier(
                    new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {},
                    AssembledHelmetRenderLayer::extractRenderState
            );
            // A second modifier on the same renderer type is registered alongside the first. Both
            // the helmet and the anvil-hat extraction therefore run for matching renderers.
            event.registerEntityModifier(
                    new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {},
                    AnvilHatRenderLayer::extractRenderState
            );
            // The wolf modifier is keyed by a plain class, since WolfRenderer has no type
            // arguments to capture. The lambda adapts the two-argument modifier to the
            // three-argument extractor by supplying the resolver.
            event.registerEntityModifier(
                    WolfRenderer.class,
                    (wolf, state) -> WolfBasinHeldItemLayer.extractRenderState(wolf, state, itemModelResolver)
            );
        }

        @SubscribeEvent
        public static void registerItemModels(RegisterItemModelsEvent event) {
            // Item model definitions whose type field names this identifier are decoded with this
            // map codec, so the id string must match what the resource JSON uses.
            event.register(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "alcohol_burner_liquid"),
                    AlcoholBurnerLiquidModel.Unbaked.MAP_CODEC
            );
        }

        @SubscribeEvent
        public static void registerConditionalItemModelProperties(RegisterConditionalItemModelPropertyEvent event) {
            // Registers a boolean property that conditional item models can reference by this id.
            // The codec decodes its settings from the model JSON.
            event.register(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "lit_alcohol_burner_crossbow"),
                    LitAlcoholBurnerCrossbowProperty.MAP_CODEC
            );
        }

        @SubscribeEvent
        public static void registerSpecialModelRenderers(RegisterSpecialModelRendererEvent event) {
            // Two special model renderer types are registered. Item models select one by id, and
            // its unbaked form is decoded by the given codec.
            event.register(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "entity_figure"),
                    EntityFigureSpecialRenderer.Unbaked.MAP_CODEC
            );
            event.register(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "structure_model_16"),
                    StructureModelSpecialRenderer.Unbaked.MAP_CODEC
            );
        }

        // ==================== 粒子渲染器注册 ====================

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // registerSpriteSet supplies each provider with the sprite set loaded for its particle
            // type, so the particle definitions must list the sprites.
            event.registerSpriteSet(ZenraLixFansIdeaParticleTypes.VOMITING_RAINBOW.get(), VomitingRainbowParticleProvider::new);
            event.registerSpriteSet(ZenraLixFansIdeaParticleTypes.RGB_FLAME.get(), RgbFlameParticleProvider::new);
        }

        @SubscribeEvent
        public static void registerItemTintSources(RegisterColorHandlersEvent.ItemTintSources event) {
            // Item models can name this tint source by id; its settings are decoded through the
            // codec.
            event.register(
                    Identifier.fromNamespaceAndPath("tanglanfansidea", "rgb_torch"),
                    RgbTorchItemTintSource.MAP_CODEC
            );
        }

        @SubscribeEvent
        public static void registerBlockTintSources(RegisterColorHandlersEvent.BlockTintSources event) {
            // 水陷阱按储存的第一个药水效果染色

            event.register(List.of(new BlockTintSource() {
                // color without a level or position returns the same fixed value that colorInWorld
                // falls back to. All three fallback returns use one constant, so changing the
                // default means changing each of them.
                @Override
                public int color(net.minecraft.world.level.block.state.BlockState state) {
                    return 0xFF3C44AA;
                }

                @Override
                public int colorInWorld(net.minecraft.world.level.block.state.BlockState state, net.minecraft.client.renderer.block.BlockAndTintGetter level, net.minecraft.core.BlockPos pos) {
                    // Tint can be requested without a world context. Both a null level and a null
                    // position fall back to the default color instead of querying.
                    if (level == null || pos == null) return 0xFF3C44AA;
                    // If no block entity is present or it is another type, instanceof fails and
                    // the default color is used.
                    net.minecraft.world.level.block.entity.BlockEntity be = level.getBlockEntity(pos);
                    if (be instanceof com.zenralix.fansidea.block.entity.WaterTrapBlockEntity wt) {
                        List<net.minecraft.world.effect.MobEffectInstance> effects = wt.getStoredEffects();
                        // Only the first stored effect decides the color. An empty list falls
                        // through to the default.
                        if (!effects.isEmpty()) {
                            // OR-ing with 0xFF000000 forces the top byte to 0xFF, so the ARGB
                            // result is fully opaque. For example, an effect color of 0x00FF00
                            // becomes 0xFF00FF00.
                            return 0xFF000000 | effects.get(0).getEffect().value().getColor();
                        }
                    }
                    return 0xFF3C44AA; // 默认蓝色
                }
            }), ZenraLixFansIdeaBlocks.WATER_TRAP.get());
            // 各色火线按染料颜色染色
            for (var entry : ZenraLixFansIdeaBlocks.FUSES.entrySet()) {
                // The map key is the fuse's dye color, and the value is the block holder. dyeColor
                // is a fresh local each iteration, so each anonymous tint source keeps its own
                // color.
                var dyeColor = entry.getKey();
                event.register(List.of(new BlockTintSource() {
                    @Override
                    public int color(net.minecraft.world.level.block.state.BlockState state) {
                        // Both methods return the same value because a fuse's tint depends only on
                        // its dye, never on world position or block entity data.
                        return dyeColor.getTextureDiffuseColor();
                    }
                    @Override
                    public int colorInWorld(net.minecraft.world.level.block.state.BlockState state, net.minecraft.client.renderer.block.BlockAndTintGetter level, net.minecraft.core.BlockPos pos) {
                        return dyeColor.getTextureDiffuseColor();
                    }
                }), entry.getValue().get());
            }
        }

        //清理动画缓存
        @SubscribeEvent
        public static void registerReloadListeners(AddClientReloadListenersEvent event) {
            // Registers a client resource reload listener under this id. It runs on every resource
            // reload, including the first load.
            event.addListener(
                    Identifier.tryParse("tanglanfansidea:clear_animations"),
                    new PreparableReloadListener() {
                        @Override
                        public CompletableFuture<Void> reload(
                                SharedState state,
                                Executor bgExecutor,
                                PreparationBarrier barrier,
                                Executor gameExecutor
                        ) {
                            // Nothing is prepared off-thread. The completed future goes straight
                            // to barrier.wait, so the clearing waits until all listeners finish
                            // preparing, then runs on the game executor rather than a background
                            // worker.
                            return CompletableFuture.completedFuture(null)
                                    .thenCompose(barrier::wait)
                                    .thenRunAsync(() -> {
                                        // Both caches are cleared in the same step, so neither
                                        // keeps entries built from the previous resources after
                                        // the reload.
                                        BedrockAnimationManager.getInstance().clear();
                                        EntityFigureSpecialRenderer.clearCache();
                                    }, gameExecutor);
                        }
                        @Override
                        public String getName() {
                            // The listener name repeats the identifier string used when the
                            // listener was added.
                            return "tanglanfansidea:clear_animations";
                        }
                    }
            );
        }
    }
}
