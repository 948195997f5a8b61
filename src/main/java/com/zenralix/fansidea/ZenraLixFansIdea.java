/*
 * Bootstraps the mod: the constructor attaches each deferred register to the mod event bus,
 * subscribes this instance and the handler classes to the game event bus, runs each content
 * class's register(), and adds a common-setup listener and a client config. The instance also
 * drives the shared TickUtil task list. On server start it takes the lock and preloads default
 * Bedrock animations. On each server tick it advances and prunes the tasks, and on server stop it
 * calls onRemove on every task and empties the list, so tasks last for one server run only.
 */
package com.zenralix.fansidea;

import com.mojang.logging.LogUtils;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.animation.AnimationTickHandler;
import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockTagKeys;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.data.ZenraLixFansIdeaDataSerializers;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaVillagers;
import com.zenralix.fansidea.handler.BasinDurabilityHandler;
import com.zenralix.fansidea.handler.BattledoreHandler;
import com.zenralix.fansidea.handler.EnderShadowHandler;
import com.zenralix.fansidea.handler.GlassDrillHandler;
import com.zenralix.fansidea.handler.LotteryHandler;
import com.zenralix.fansidea.handler.MobBehaviorHandler;
import com.zenralix.fansidea.handler.MobilePhoneAttackHandler;
import com.zenralix.fansidea.handler.MountGlueHandler;
import com.zenralix.fansidea.handler.MouseGlueTrapHandler;
import com.zenralix.fansidea.handler.SpecialAttackHandler;
import com.zenralix.fansidea.handler.UnoDamageHandler;
import com.zenralix.fansidea.handler.balloon.AirPumpHandler;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItemGroups;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.BubbleGunItem;
import com.zenralix.fansidea.item.custom.TrilateralChipsHelmetItem;
import com.zenralix.fansidea.menu.ZenraLixFansIdeaMenus;
import com.zenralix.fansidea.particle.ZenraLixFansIdeaParticleTypes;
import com.zenralix.fansidea.recipe.ZenraLixFansIdeaRecipes;
import com.zenralix.fansidea.sounds.ZenraLixFansIdeaSounds;
import com.zenralix.fansidea.utils.TickUtil;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(ZenraLixFansIdea.MODID)
public class ZenraLixFansIdea {
  public static final String MODID = "tanglanfansidea";
  public static final Logger LOGGER = LogUtils.getLogger();

  /**
   * A DeferredRegister only collects entries until register(modEventBus) in the constructor hooks
   * it to the registry events, so entries must be added before those events fire.
   */
  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
  public static final DeferredRegister.Entities ENTITY_TYPES = DeferredRegister.createEntities(MODID);
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister
      .create(Registries.BLOCK_ENTITY_TYPE, MODID);
  public static final DeferredRegister.DataComponents DATA_COMPONENT_TYPES = DeferredRegister
      .createDataComponents(Registries.DATA_COMPONENT_TYPE, MODID);

  public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
      .create(Registries.CREATIVE_MODE_TAB, MODID);
  
  public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MODID);
  public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, MODID);
  public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister
      .create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MODID);
  public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister
      .create(Registries.PARTICLE_TYPE, MODID);
  public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);
  
  public static final DeferredRegister<CriterionTrigger<?>> TRIGGER_TYPES = DeferredRegister
      .create(Registries.TRIGGER_TYPE, MODID);
  public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE,
      MODID);
  public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS = DeferredRegister
      .create(Registries.VILLAGER_PROFESSION, MODID);
  public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister
      .create(Registries.RECIPE_SERIALIZER, MODID);

  public ZenraLixFansIdea(IEventBus modEventBus, ModContainer modContainer) {
    // 注册各种类型
    BLOCKS.register(modEventBus);
    ITEMS.register(modEventBus);
    ENTITY_TYPES.register(modEventBus);
    BLOCK_ENTITY_TYPES.register(modEventBus);
    DATA_COMPONENT_TYPES.register(modEventBus);
    CREATIVE_MODE_TABS.register(modEventBus);
    MOB_EFFECTS.register(modEventBus);
    POTIONS.register(modEventBus);
    ATTACHMENT_TYPES.register(modEventBus);
    PARTICLE_TYPES.register(modEventBus);
    SOUND_EVENTS.register(modEventBus);
    TRIGGER_TYPES.register(modEventBus);
    POI_TYPES.register(modEventBus);
    VILLAGER_PROFESSIONS.register(modEventBus);
    RECIPE_SERIALIZERS.register(modEventBus);
    // Registers owned by other classes join the same mod bus and are filled in alongside the ones
    // declared here.
    ZenraLixFansIdeaStats.CUSTOM_STATS.register(modEventBus);
    ZenraLixFansIdeaDataSerializers.DATA_SERIALIZERS.register(modEventBus);
    
    // 这里需要用NeoForge的总线，否则无法监听事件
    NeoForge.EVENT_BUS.register(this);
    // Passing a Class rather than an instance subscribes only that class's static @SubscribeEvent
    // methods; register(this) above covers the instance methods of this class.
    NeoForge.EVENT_BUS.register(GlassDrillHandler.class);
    NeoForge.EVENT_BUS.register(SpecialAttackHandler.class);
    NeoForge.EVENT_BUS.register(MountGlueHandler.class);
    NeoForge.EVENT_BUS.register(AnimationTickHandler.class);
    NeoForge.EVENT_BUS.register(EnderShadowHandler.class);
    NeoForge.EVENT_BUS.register(MouseGlueTrapHandler.class);
    NeoForge.EVENT_BUS.register(MobilePhoneAttackHandler.class);
    NeoForge.EVENT_BUS.register(BattledoreHandler.class);
    NeoForge.EVENT_BUS.register(AirPumpHandler.class);
    NeoForge.EVENT_BUS.register(UnoDamageHandler.class);
    NeoForge.EVENT_BUS.register(BasinDurabilityHandler.class);
    NeoForge.EVENT_BUS.register(LotteryHandler.class);
    NeoForge.EVENT_BUS.register(MobBehaviorHandler.class);
    
    // 注册各种内容
    ZenraLixFansIdeaItems.register();
    ZenraLixFansIdeaItemGroups.register();
    
    // 读取该字段以触发三角芯片盔甲材料所在类的初始化
    ArmorMaterial material = TrilateralChipsHelmetItem.TRILATERAL_CHIPS_ARMOR_MATERIAL;
    
    // These calls run inside the constructor, before the mod bus posts registry events, which is
    // the window in which entries can still be added to the deferred registers.
    ZenraLixFansIdeaBlocks.register();
    ZenraLixFansIdeaEntities.register();
    ZenraLixFansIdeaVillagers.register();
    ZenraLixFansIdeaBlockEntities.register();
    ZenraLixFansIdeaEffects.register();
    ZenraLixFansIdeaParticleTypes.register();
    ZenraLixFansIdeaEnchantments.register();
    ZenraLixFansIdeaSounds.register();
    ZenraLixFansIdeaTriggers.register();
    ZenraLixFansIdeaDataComponents.register();
    ZenraLixFansIdeaRecipes.register();
    ZenraLixFansIdeaStats.register();
    ZenraLixFansIdeaDataSerializers.register();
    ZenraLixFansIdeaItemTagKeys.register();
    ZenraLixFansIdeaBlockTagKeys.register();
    ZenraLixFansIdeaData.register();
    
    // The menu register lives on ZenraLixFansIdeaMenus and is attached here rather than with the
    // others above, but still during construction, so its entries are collected like the rest.
    ZenraLixFansIdeaMenus.MENUS.register(modEventBus);
    ZenraLixFansIdeaMenus.register();

    // commonSetup runs later, in the common setup phase after registration, so the dispenser
    // behaviour it installs can refer to registered items.
    modEventBus.addListener(this::commonSetup);
    // Config.SPEC is registered as a CLIENT config, so its values belong to the client side.
    modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
  }

  private void commonSetup(FMLCommonSetupEvent event) {
    BubbleGunItem.registerDispenserBehavior();
  }

  @SubscribeEvent
  public void onServerStarting(ServerStartingEvent event) {
    // Holds TickUtil.lock, the same lock onServerStopping takes, and releases it in finally so an
    // exception cannot leave it held.
    try {
      TickUtil.lock.lock();
      TickUtil.tasks.toArray(TickUtil.Task[]::new);
    } finally {
      TickUtil.lock.unlock();
    }

    // 预加载默认动画
    try {
      // Animation loading errors are caught and logged so a failure here does not abort server
      // start, and the log line below still runs.
      var resourceManager = event.getServer().getResourceManager();
      BedrockAnimationManager.getInstance().ensureDefaultAnimationsLoaded(resourceManager);
    } catch (Exception e) {
      LOGGER.error("[Animation] Failed to load default animations on server start", e);
    }

    LOGGER.info("[TickUtil] HELLO from server starting");
  }

  @SubscribeEvent
  public void onServerPreTick(ServerTickEvent.Post event) {
    // Runs after each server tick; the server's tick counter serves as the timestamp for every
    // task in this pass.
    int tick = event.getServer().getTickCount();
    for (TickUtil.Task task : TickUtil.tasks) {
      // The server is reassigned on every pass so execute() sees the current server.
      task.server = event.getServer();
      // A value of -1 marks a task this loop has not yet seen: the first pass only records the
      // current tick as its baseline and does not run it. For example, a task first seen at tick
      // 100 gets lastExecutedTick 100 and can run from tick 101 on, if shouldExecute agrees.
      if (task.lastExecutedTick == -1) {
        task.lastExecutedTick = tick;
      } else if (task.shouldExecute()) {
        task.execute();
        // executedTicks counts runs, not elapsed ticks, and lastExecutedTick moves to this tick
        // only when the task actually ran.
        task.executedTicks++;
        task.lastExecutedTick = tick;
      }
      // Checked on every pass, including the first, so a task can be dropped without ever
      // executing.
      if (task.shouldRemove()) {
        TickUtil.removeTask(task);
      }
    }
    // Pruning happens after the loop so tasks is not changed while the for-each walks it; clearing
    // the queue afterwards stops the same entries from being removed again on the next tick.
    for (TickUtil.Task task : TickUtil.removeQueue) {
      TickUtil.tasks.remove(task);
    }
    TickUtil.removeQueue.clear();
  }

  @SubscribeEvent
  public void onServerStopping(ServerStoppingEvent event) {
    // Each remaining task gets its onRemove callback before the list is cleared, all under the
    // lock, so no task carries over into the next server start.
    try {
      TickUtil.lock.lock();
      for (TickUtil.Task task : TickUtil.tasks) {
        task.onRemove();
      }
      TickUtil.tasks.clear();
    } finally {
      TickUtil.lock.unlock();
    }
  }
}
