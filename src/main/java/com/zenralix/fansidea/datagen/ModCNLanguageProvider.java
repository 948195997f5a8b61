/*
 * Generates the Simplified Chinese language file for the mod by filling a key-to-text table that
 * the data generator writes out. The constructor fixes the namespace and locale. addTranslations
 * then registers every entry in one pass: some are keyed by an item's or block's description id,
 * others by raw keys for entities, enchantments, effects, death messages, tooltips, stats and key
 * bindings. Colour variants come from loops over maps keyed by DyeColor, and boat variants from
 * loops over material enums, so those keys follow whatever the maps and enums contain. Advancement
 * texts go through a static helper that adds through this same provider instance.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.LiquidSoapItem;
import com.zenralix.fansidea.item.custom.MiniLegoBlockItem;

import java.util.Map;

import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Each key may be added only once across this class and its helpers. The inherited add methods
 * throw when a key is already present, so a duplicate entry fails the whole generation run instead
 * of overwriting the earlier text.
 */
public class ModCNLanguageProvider extends LanguageProvider {
    /**
     * The namespace and locale passed to the parent decide the output location,
     * assets/tanglanfansidea/lang/zh_cn.json. They do not constrain which keys may appear inside
     * the file.
     */
    public ModCNLanguageProvider(PackOutput output) {
        super(output, "tanglanfansidea", "zh_cn");
    }

    /**
     * Called by the parent during generation, after registration, so every .get() on a registered
     * holder below returns the live object. The item and block overloads take their key from
     * getDescriptionId(). The string overloads use the key verbatim, so a typo there produces an
     * entry that nothing looks up, and generation still succeeds without an error.
     */
    @Override
    protected void addTranslations() {
        //物品栏
        this.add("itemGroup.tanglanfansidea.main", "青禾：你说我做");
        // Creative tab titles. These raw keys have to equal the keys the tabs pass to
        // Component.translatable; nothing links the two at compile time.
        this.add("itemGroup.tanglanfansidea.cushions", "青禾：你说【坐垫】，我做模组");
        this.add("itemGroup.tanglanfansidea.torches", "青禾：你说【火把】，我做模组");

        //坐垫
        this.add("container.tanglanfansidea.container_cushion", "容器坐垫");

        //玻璃钻
        this.add(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.get(), "木玻璃钻");
        // Tiered items are listed one by one. A tier registered elsewhere gets no Chinese name
        // until a line is added here; in game it then falls back to another loaded language's
        // text, or to the raw key.
        this.add(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.get(), "铜玻璃钻");
        this.add(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.get(), "石玻璃钻");
        this.add(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.get(), "铁玻璃钻");
        this.add(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.get(), "金玻璃钻");
        this.add(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), "钻石玻璃钻");
        this.add(ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.get(), "下界合金玻璃钻");

        //订书机
        this.add(ZenraLixFansIdeaItems.STAPLER.get(), "订书机");

        //订书针
        this.add(ZenraLixFansIdeaItems.NORMAL_STAPLE.get(), "订书针");
        this.add(ZenraLixFansIdeaItems.ENDER_STAPLE.get(), "末地订书针");
        this.add(ZenraLixFansIdeaItems.NETHER_STAPLE.get(), "下界订书针");

        //订书针盒
        this.add(ZenraLixFansIdeaItems.STAPLE_BOX.get(), "订书针盒");

        //订书物品与附魔
        this.add(ZenraLixFansIdeaItems.BOUND_BOOK.get(), "被订着的书");

        // Two %s slots filled in the order the tooltip code passes its arguments. The slash
        // between them is literal text.
        this.add("item.tanglanfansidea.stapler.ammo", "弹药: %s/%s");
        // Shown on its own with no arguments, so it carries no placeholder.
        this.add("item.tanglanfansidea.staple_box.empty", "空");
        // Three positional slots: a label, then a count pair. For example, arguments (A, 12, 64)
        // render as "A: 12/64".
        this.add("item.tanglanfansidea.staple_box.ammo", "%s: %s/%s");

        // Enchantment names use raw keys because enchantments are not items. Each key must equal
        // the translation key set in that enchantment's definition, or the Chinese name never
        // shows.
        this.add("enchantment.tanglanfansidea.miraculous_strength", "大力出奇迹");
        this.add("enchantment.tanglanfansidea.durability_repair", "耐久修补");
        this.add("enchantment.tanglanfansidea.debris_collection", "碎屑采集");

        //三格人
        this.add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get(), "妙脆角");
        this.add(ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get(), "三叠妙脆角");
        this.add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.get(), "妙脆角帽子");
        this.add(ZenraLixFansIdeaItems.STACK_TRILATERAL_CHIPS.get(), "叠叠妙脆角");

        this.add("enchantment.tanglanfansidea.triple_block_attack", "三格攻击");
        this.add("enchantment.tanglanfansidea.evil_two_block_man", "卑鄙的两格人");

        //四脚
        this.add("enchantment.tanglanfansidea.hard_edge", "方形");
        this.add("enchantment.tanglanfansidea.release_water", "放点水");
        //四脚物品
        this.add(ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get(), "橡木椅子腿");
        // These ten wood variants share one pattern: the Chinese wood name followed by the word
        // for chair leg. Each is a separate field, so a new wood needs its own line.
        this.add(ZenraLixFansIdeaItems.SPRUCE_CHAIR_LEG.get(), "云杉木椅子腿");
        this.add(ZenraLixFansIdeaItems.BIRCH_CHAIR_LEG.get(), "白桦木椅子腿");
        this.add(ZenraLixFansIdeaItems.JUNGLE_CHAIR_LEG.get(), "丛林木椅子腿");
        this.add(ZenraLixFansIdeaItems.ACACIA_CHAIR_LEG.get(), "金合欢木椅子腿");
        this.add(ZenraLixFansIdeaItems.DARK_OAK_CHAIR_LEG.get(), "深色橡木椅子腿");
        this.add(ZenraLixFansIdeaItems.MANGROVE_CHAIR_LEG.get(), "红树木椅子腿");
        this.add(ZenraLixFansIdeaItems.CHERRY_CHAIR_LEG.get(), "樱花木椅子腿");
        this.add(ZenraLixFansIdeaItems.PALE_OAK_CHAIR_LEG.get(), "苍白橡木椅子腿");
        this.add(ZenraLixFansIdeaItems.BAMBOO_CHAIR_LEG.get(), "竹椅子腿");
        //四脚合成
        this.add(ZenraLixFansIdeaItems.MOUNT_GLUE.get(), "胶水");
        //四脚武器
        this.add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_SPEAR.get(), "妙脆角长矛");

        //哭泣的TNT
        this.add(ZenraLixFansIdeaItems.CRYING_TNT.get(), "哭泣的TNT");

        //TNT火把
        this.add(ZenraLixFansIdeaItems.TNT_TORCH.get(), "TNT火把");
        // Each torch is named three times, once for the item, once for the standing block and once
        // for the wall block, all with the same text. add(Item) and add(Block) key by their own
        // description ids. This only works while the item's id differs from both block ids; if the
        // item reused a block's id, the second add would be a duplicate key and generation would
        // throw.
        this.add(ZenraLixFansIdeaBlocks.TNT_TORCH.get(), "TNT火把");
        // The wall variant needs its own entry because it is a separate block with its own
        // description id, even though it shows the same name.
        this.add(ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get(), "TNT火把");

        //熔炉火把
        this.add(ZenraLixFansIdeaItems.FURNACE_TORCH.get(), "熔炉火把");
        this.add(ZenraLixFansIdeaBlocks.FURNACE_TORCH.get(), "熔炉火把");
        this.add(ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get(), "熔炉火把");

        //刷怪火把
        this.add(ZenraLixFansIdeaItems.MOB_TORCH.get(), "刷怪火把");
        this.add(ZenraLixFansIdeaBlocks.MOB_TORCH.get(), "刷怪火把");
        this.add(ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get(), "刷怪火把");

        //烟花火把
        this.add(ZenraLixFansIdeaItems.FIREWORK_TORCH.get(), "烟花火把");
        this.add(ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(), "烟花火把");
        this.add(ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get(), "烟花火把");

        //热火把
        this.add(ZenraLixFansIdeaItems.HOT_TORCH.get(), "烫火把");
        this.add(ZenraLixFansIdeaBlocks.HOT_TORCH.get(), "烫火把");
        this.add(ZenraLixFansIdeaBlocks.HOT_WALL_TORCH.get(), "烫火把");

        //RGB火把
        this.add(ZenraLixFansIdeaItems.RGB_TORCH.get(), "RGB火把");
        this.add(ZenraLixFansIdeaBlocks.RGB_TORCH.get(), "RGB火把");
        this.add(ZenraLixFansIdeaBlocks.RGB_WALL_TORCH.get(), "RGB火把");

        //小火把
        this.add(ZenraLixFansIdeaItems.SMALL_TORCH.get(), "小火把");
        this.add(ZenraLixFansIdeaBlocks.SMALL_TORCH.get(), "小火把");
        this.add(ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get(), "小火把");

        //高火把
        this.add(ZenraLixFansIdeaItems.TALL_TORCH.get(), "高火把");
        this.add(ZenraLixFansIdeaBlocks.TALL_TORCH.get(), "高火把");
        this.add(ZenraLixFansIdeaBlocks.TALL_WALL_TORCH.get(), "高火把");

        //微软火把
        this.add(ZenraLixFansIdeaItems.MICROSOFT_TORCH.get(), "微软火把");
        this.add(ZenraLixFansIdeaBlocks.MICROSOFT_TORCH.get(), "微软火把");
        this.add(ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH.get(), "微软火把");

        //倒挂火把
        this.add(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get(), "倒挂火把");
        this.add(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get(), "倒挂火把");
        this.add(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_WALL_TORCH.get(), "倒挂火把");

        //铜火把
        this.add(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH.get(), "斑驳的铜火把");
        // The copper torch groups list the block, then the wall block, then the item. That order
        // has no effect on the generated text; only the keys matter.
        this.add(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_WALL_TORCH.get(), "斑驳的铜火把");
        this.add(ZenraLixFansIdeaItems.EXPOSED_COPPER_TORCH.get(), "斑驳的铜火把");
        this.add(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH.get(), "锈蚀的铜火把");
        this.add(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_WALL_TORCH.get(), "锈蚀的铜火把");
        this.add(ZenraLixFansIdeaItems.WEATHERED_COPPER_TORCH.get(), "锈蚀的铜火把");
        this.add(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_TORCH.get(), "氧化的铜火把");
        this.add(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH.get(), "氧化的铜火把");
        this.add(ZenraLixFansIdeaItems.OXIDIZED_COPPER_TORCH.get(), "氧化的铜火把");

        //指令TNT
        this.add(ZenraLixFansIdeaItems.COMMAND_TNT.get(), "指令TNT");
        // Entity names follow entity.<namespace>.<path>, the key vanilla derives from an entity
        // type's registry id. The path here must match the registered entity id exactly.
        this.add("entity.tanglanfansidea.command_tnt", "指令TNT");

        //蛋糕/TNT蛋糕
        this.add(ZenraLixFansIdeaItems.TNT_CAKE.get(), "TNT蛋糕");
        this.add(ZenraLixFansIdeaItems.SLOT_CAKE.get(), "插槽蛋糕");
        this.add(ZenraLixFansIdeaItems.CAKE_IN_FACE.get(), "糊脸蛋糕");
        // The item and its projectile entity share the same Chinese text but have different keys,
        // so both entries are required.
        this.add("entity.tanglanfansidea.cake_in_face_projectile", "糊脸蛋糕");

        //苦力怕
        this.add(ZenraLixFansIdeaItems.ENDER_CREEPER_SPAWN_EGG.get(), "苦影怕刷怪蛋");
        this.add(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), "苦力之眼");
        this.add(ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get(), "苦影之剑");
        this.add(ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get(), "苦影之弓");
        this.add("entity.tanglanfansidea.ender_creeper", "苦影怕");
        this.add("entity.tanglanfansidea.crying_tnt", "哭泣的TNT");

        //妙脆角染色
        this.add("item.tanglanfansidea.dyed_trilateral_chips.format", "%s妙脆角");
        // Dyed chips get no fixed string. Each map entry is bound to a translatable component
        // built from the format key above, with the vanilla colour key as its argument. For
        // example, DyeColor.LIGHT_BLUE.getName() gives light_blue, so the argument becomes
        // color.minecraft.light_blue. At display time its zh_cn text fills the %s ahead of the
        // noun. The loop covers exactly the colours present in the map.
        ZenraLixFansIdeaItems.DYED_TRILATERAL_CHIPS.forEach((dyeColor, itemRegistryObject) -> this.add(
                itemRegistryObject.get().getDescriptionId(),
                Component.translatable("item.tanglanfansidea.dyed_trilateral_chips.format",
                        Component.translatable("color.minecraft." + dyeColor.getName()))
        ));

        //粘鼠板
        this.add(ZenraLixFansIdeaItems.MOUSE_GLUE_TRAP.get(), "粘鼠板");

        //末影TNT
        this.add(ZenraLixFansIdeaItems.ENDER_TNT.get(), "末影TNT");

        //船鱼TNT
        this.add(ZenraLixFansIdeaItems.BOAT_FISH_TNT.get(), "船鱼TNT");
        this.add("entity.tanglanfansidea.boat_fish_tnt", "船鱼TNT");

        //土豆服务器
        this.add(ZenraLixFansIdeaItems.POTATO_SERVER.get(), "土豆服务器");

        //积水陷阱
        this.add(ZenraLixFansIdeaItems.WATER_TRAP.get(), "积水陷阱");

        //大蒜
        this.add(ZenraLixFansIdeaItems.GARLIC.get(), "大蒜");
        // Effect names resolve through effect.<namespace>.<path>, the description id vanilla
        // builds from a mob effect's registry id. These paths must track the effect ids.
        this.add("effect.tanglanfansidea.garlic_smell", "大蒜气味");
        this.add("effect.tanglanfansidea.vomiting", "呕吐");
        // paronychia appears again below as a death message. The enchantment. and death.attack.
        // prefixes keep the two keys distinct, so there is no collision.
        this.add("enchantment.tanglanfansidea.paronychia", "甲沟炎");
        this.add("enchantment.tanglanfansidea.garlic", "大蒜");

        //msg
        this.add("death.attack.tanglanfansidea.chair_leg", "%1$s因碰撞到椅子腿而死亡");  //四脚物品
        // Death messages follow vanilla's death.attack.<msgId> scheme, where msgId is the damage
        // type's message id. In that scheme %1$s is the victim's display name.
        this.add("death.attack.tanglanfansidea.paronychia", "%1$s磕到甲沟炎痛不欲生");  //大蒜
        this.add("death.attack.tanglanfansidea.lego", "%1$s因脚踩乐高而死亡");  //脚踩乐高
        // The _tumble keys are ordinary separate keys, not suffixes that vanilla appends on its
        // own. Whatever raises that damage must name them explicitly.
        this.add("death.attack.tanglanfansidea.lego_tumble", "%1$s因脚踩乐高而摔死");
        this.add("death.attack.tanglanfansidea.glue_trap", "%1$s在试图逃离粘鼠板而死亡");  //粘鼠板
        this.add("death.attack.tanglanfansidea.glue_trap_tumble", "%1$s在试图逃离粘鼠板而摔死");
        this.add("death.attack.tanglanfansidea.mobile_phone", "%1$s被手机砸中了脸");  //手机
        // %2$s and %3$s are positional, so the text may place the killer and the item anywhere.
        // The code that builds the message must still pass its arguments in victim, killer, item
        // order.
        this.add("death.attack.tanglanfansidea.headbutt", "%1$s被%2$s用头槌击杀");  //头槌
        this.add("death.attack.tanglanfansidea.headbutt.item", "%1$s被%2$s拿着%3$s用头槌击杀");
        this.add("death.attack.tanglanfansidea.hot_torch", "%1$s燃烧成灰烬了");  //热火把
        // The .player and .item variants repeat the base text and reference only %1$s. The extra
        // killer and item arguments vanilla passes for those cases are simply not displayed.
        this.add("death.attack.tanglanfansidea.hot_torch.player", "%1$s燃烧成灰烬了");
        this.add("death.attack.tanglanfansidea.hot_torch.item", "%1$s燃烧成灰烬了");

        //手机
        this.add(ZenraLixFansIdeaItems.MOBILE_PHONE.get(), "手机");

        //点赞收藏
        this.add(ZenraLixFansIdeaItems.COIN.get(), "硬币");
        this.add(ZenraLixFansIdeaItems.LIKE.get(), "点赞");
        this.add(ZenraLixFansIdeaItems.COLLECT.get(), "收藏");

        // The same name serves the item and the entity, under two distinct keys.
        this.add(ZenraLixFansIdeaItems.ZENRALIX.get(), "青禾");
        this.add("entity.tanglanfansidea.zenralix", "青禾");

        //小乐高
        this.add("item.tanglanfansidea.mini_lego.format", "%s小乐高");
        // Mini legos use the same colour-format scheme as the dyed chips, but read MINI_LEGOS and
        // use their own format key. A colour absent from that map gets no entry.
        ZenraLixFansIdeaItems.MINI_LEGOS.forEach((dyeColor, itemRegistryObject) -> this.add(
                itemRegistryObject.get().getDescriptionId(),
                Component.translatable("item.tanglanfansidea.mini_lego.format",
                        Component.translatable("color.minecraft." + dyeColor.getName()))
        ));

        //法棍
        this.add(ZenraLixFansIdeaItems.BAGUETTE.get(), "法棍");

        //重音头发
        this.add(ZenraLixFansIdeaItems.TETO_HAIR.get(), "重音头发");
        this.add(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get(), "半个重音头发");
        this.add("entity.tanglanfansidea.teto", "重音");
        this.add("entity.tanglanfansidea.teto_hair_projectile", "重音头发");
        this.add(ZenraLixFansIdeaItems.TETO_SPAWN_EGG.get(), "重音刷怪蛋");

        //高流速箭
        this.add(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get(), "高流速箭");

        //末影船
        this.add(ZenraLixFansIdeaItems.ENDER_BOAT.get(), "末影船");
        this.add("entity.tanglanfansidea.ender_boat", "末影船");

        //下沉船
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            // Each SinkingBoatMaterial supplies its Chinese name through displayNameCN(), and the
            // word for boat is appended. The loop therefore yields one item entry and one entity
            // entry per enum constant; a constant returning X gives X船 for both.
            String boatName = material.displayNameCN() + "船";
            // getSinkingBoat must return a registered holder for every constant, because get()
            // runs here, during generation.
            this.add(ZenraLixFansIdeaItems.getSinkingBoat(material).get(), boatName);
            // The entity key is built from materialName(). If it returned "iron", the key would be
            // entity.tanglanfansidea.iron_boat. It must equal the path the boat's entity type is
            // registered under.
            this.add("entity.tanglanfansidea." + material.materialName() + "_boat", boatName);
        }

        //装配船
        this.add(ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get(), "装配船");
        this.add("entity.tanglanfansidea.assembled_boat", "装配船");
        // The assembled boat's menu title is a container key, separate from both the item entry
        // and the entity entry.
        this.add("container.tanglanfansidea.assembled_boat", "装配船");

        //易翻船
        this.add(ZenraLixFansIdeaItems.TURNED_BOAT.get(), "易翻船");
        this.add("entity.tanglanfansidea.turned_boat", "易翻船");

        //颠倒船
        this.add(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(), "颠倒船");
        this.add("entity.tanglanfansidea.upside_down_boat", "颠倒船");

        //末影勾爪
        this.add("entity.tanglanfansidea.ender_grappling_hook", "末影勾爪");

        //开裂船
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // woodNameCN() is read once and reused for all six entries of this material: three
            // items (the whole boat, the head and the tail) and three entities whose keys come
            // from woodName().
            String woodNameCN = material.woodNameCN();
            // 物品名称
            this.add(ZenraLixFansIdeaItems.getCrackedBoat(material).get(), woodNameCN + "开裂船");
            this.add(ZenraLixFansIdeaItems.getCrackedBoatHead(material).get(), woodNameCN + "裂船头");
            this.add(ZenraLixFansIdeaItems.getCrackedBoatTail(material).get(), woodNameCN + "裂船尾");
            // 实体名称
            this.add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat", woodNameCN + "开裂船");
            this.add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat_head", woodNameCN + "裂船头");
            this.add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat_tail", woodNameCN + "裂船尾");
        }

        //风扇
        this.add(ZenraLixFansIdeaItems.FAN_DISK.get(), "风扇盘");
        this.add(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get(), "铜扇叶");
        this.add(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get(), "铁扇叶");
        this.add(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get(), "金扇叶");
        this.add(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get(), "钻石扇叶");
        this.add(ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get(), "下界合金扇叶");
        this.add("entity.tanglanfansidea.fan", "风扇");

        //实体手办
        this.add(ZenraLixFansIdeaItems.ENTITY_FIGURE.get(), "实体手办");

        //羽毛球
        this.add(ZenraLixFansIdeaItems.SHUTTLECOCK.get(), "羽毛球");
        this.add(ZenraLixFansIdeaItems.TNT_SHUTTLECOCK.get(), "TNT羽毛球");
        this.add(ZenraLixFansIdeaItems.BATTLEDORE.get(), "羽毛球拍");
        this.add("entity.tanglanfansidea.shuttlecock", "羽毛球");
        this.add("entity.tanglanfansidea.tnt_shuttlecock", "TNT羽毛球");
        this.add("entity.tanglanfansidea.living_shuttlecock", "万物羽毛球");

        //羽毛球拍模式
        this.add("item.tanglanfansidea.battledore.mode", "模式：%s");
        this.add("item.tanglanfansidea.battledore.mode.lift", "挑球");
        this.add("item.tanglanfansidea.battledore.mode.clear", "高远球");
        this.add("item.tanglanfansidea.battledore.mode.smash", "扣杀");
        this.add("item.tanglanfansidea.battledore.mode.vertical", "垂发");

        //打气筒
        this.add(ZenraLixFansIdeaItems.AIR_PUMP.get(), "打气筒");
        this.add("entity.tanglanfansidea.balloon", "气球");

        //气球弹簧绳
        this.add(ZenraLixFansIdeaItems.BALLOON_ROPE.get(), "气球弹簧绳");
        this.add("entity.tanglanfansidea.balloon_rope", "气球弹簧绳");

        //肥皂液
        this.add( "item.tanglanfansidea.liquid_soap.format", "%s肥皂液");
        // Liquid soap follows the colour-format pattern too. Components resolve at display time,
        // so the format key only needs to exist in the file; its position before the loop is not
        // required.
        ZenraLixFansIdeaItems.SOAP_LIQUIDS.forEach((dyeColor, itemRegistryObject) -> this.add(
                itemRegistryObject.get().getDescriptionId(),
                Component.translatable("item.tanglanfansidea.liquid_soap.format",
                        Component.translatable("color.minecraft." + dyeColor.getName()))
        ));

        //泡泡枪
        this.add(ZenraLixFansIdeaItems.BUBBLE_WAND.get(), "泡泡棒");
        this.add(ZenraLixFansIdeaItems.BUBBLE_GUN.get(), "泡泡枪");
        this.add("entity.tanglanfansidea.soap_bubble", "肥皂泡");
        // Uses the same text as the stapler's ammo line but under its own key, so the two tooltips
        // can be changed independently.
        this.add("item.tanglanfansidea.bubble_gun.ammo", "弹药: %s/%s");

        //附魔 铁山靠 连击飞踢 头槌
        this.add("enchantment.tanglanfansidea.iron_kao", "铁山靠");
        // Each of these three moves has both an enchantment name and a key-binding name. The key.*
        // entries are what the controls screen shows for key mappings registered under those
        // names.
        this.add("key.tanglanfansidea.iron_kao", "铁山靠");  // 设置-按键
        this.add("enchantment.tanglanfansidea.combo_kick", "连击飞踢");
        this.add("key.tanglanfansidea.combo_kick", "连击飞踢");
        this.add("enchantment.tanglanfansidea.headbutt", "头槌");
        this.add("key.tanglanfansidea.headbutt", "头槌");

        //卡牌
        this.add(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get(), "红色血量反转卡");
        // Card names are written out per colour. These are separate fields rather than entries of
        // a DyeColor map, so the colour-format loop does not cover them.
        this.add(ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get(), "黄色血量反转卡");
        this.add(ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get(), "蓝色血量反转卡");
        this.add(ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get(), "绿色血量反转卡");
        this.add(ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get(), "四色牌");

        //UNO牌
        this.add(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get(), "白板UNO牌");
        this.add(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get(), "白板反转牌");
        this.add(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get(), "血量反转牌");
        this.add(ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get(), "自然反转牌");
        this.add(ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get(), "熔炼反转牌");
        this.add(ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get(), "位置反转牌");
        this.add(ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get(), "气候反转牌");
        this.add(ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get(), "重力反转牌");

        //ping果
        this.add(ZenraLixFansIdeaItems.PING_APPLE.get(), "ping果");
        this.add("effect.tanglanfansidea.ping_player", "高ping战士");

        //引线
        this.add("item.tanglanfansidea.fuse.format", "%s引线");
        // Fuses reuse the colour-format loop, so each colour in FUSES is named by its vanilla
        // colour word followed by the fuse noun.
        ZenraLixFansIdeaItems.FUSES.forEach((dyeColor, itemRegistryObject) -> this.add(
                itemRegistryObject.get().getDescriptionId(),
                Component.translatable("item.tanglanfansidea.fuse.format",
                        Component.translatable("color.minecraft." + dyeColor.getName()))
        ));

        //鞭炮
        this.add(ZenraLixFansIdeaItems.FIRECRACKER.get(), "炮仗");
        this.add(ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get(), "燃烧的炮仗");
        this.add(ZenraLixFansIdeaItems.BLOCK_FIREWORK_FLINT_AND_STEEL.get(), "方块烟花打火石");
        this.add("entity.tanglanfansidea.block_firework", "方块烟花");
        // Two positional slots filled in the caller's order. For example, (2, 5) shows 爆炸等级：2/5.
        this.add("item.tanglanfansidea.firecracker.explosion_level", "爆炸等级：%s/%s");

        //盆子
        this.add(ZenraLixFansIdeaItems.IRON_BASIN.get(), "铁盆");
        this.add(ZenraLixFansIdeaItems.COPPER_BASIN.get(), "铜盆");
        this.add(ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get(), "斑驳的铜盆");
        this.add(ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get(), "锈蚀的铜盆");
        this.add(ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get(), "氧化的铜盆");
        this.add(ZenraLixFansIdeaItems.GOLDEN_BASIN.get(), "金盆");
        this.add(ZenraLixFansIdeaItems.DIAMOND_BASIN.get(), "钻石盆");
        this.add(ZenraLixFansIdeaItems.NETHERITE_BASIN.get(), "下界合金盆");
        this.add("entity.tanglanfansidea.basin_projectile", "飞行的盆");

        //区域选择工具（16）
        this.add(ZenraLixFansIdeaItems.REGION_SELECTOR_16.get(), "选区工具（16×16×16）");
        // The 16×16×16 in these names is literal text, not a placeholder. The size limit reported
        // to players comes from the too_large message's own arguments.
        this.add(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get(), "结构模型物品（16×16×16）");
        // Three positional slots for the corner, filled in the caller's order and separated by
        // literal commas.
        this.add("message.tanglanfansidea.region_selection.first", "已设定第一个角: %s, %s, %s");
        this.add("message.tanglanfansidea.region_selection.cleared", "已取消选择");
        this.add("message.tanglanfansidea.region_selection.too_large", "区域过大！上限: %s×%s×%s");
        // Both size messages take three values, substituted left to right into A×B×C form. For
        // example, (16, 8, 4) gives 已捕获 16×8×4.
        this.add("message.tanglanfansidea.region_selection.captured", "已捕获 %s×%s×%s");

        //彩票
        this.add(ZenraLixFansIdeaItems.LOTTERY.get(), "彩票");
        this.add(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get(), "彩票盲盒");
        this.add(ZenraLixFansIdeaItems.LOTTERY_STATION.get(), "彩票站");
        this.add(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get(), "矿之嫌弃镐");
        this.add("entity.tanglanfansidea.villager.lottery_clerk", "售票员");
        // Lottery tooltip.* and message.* keys are kept apart. States such as pending, drawing and
        // expired exist in both sets with different wording, so the two sets have to be edited
        // together.
        this.add("tooltip.tanglanfansidea.lottery.invalid", "无效的彩票");
        // The draw number fills %s between two literal spaces. For example, 7 renders as 期次：第 7 期.
        this.add("tooltip.tanglanfansidea.lottery.draw", "期次：第 %s 期");
        this.add("tooltip.tanglanfansidea.lottery.numbers", "号码：%s");
        this.add("tooltip.tanglanfansidea.lottery.multiplier", "投注倍率：×%s");
        this.add("tooltip.tanglanfansidea.lottery.pending", "等待开奖");
        this.add("tooltip.tanglanfansidea.lottery.drawing", "正在开奖");
        this.add("tooltip.tanglanfansidea.lottery.drawn", "已开奖——请到彩票站兑奖");
        this.add("tooltip.tanglanfansidea.lottery.expired", "已过期");
        this.add("message.tanglanfansidea.lottery.pending", "这张彩票尚未开奖");
        this.add("message.tanglanfansidea.lottery.expired", "该期次已超出保留的历史范围");
        this.add("message.tanglanfansidea.lottery.drawing", "本期号码仍在滚动中");
        // The purchase instructions, including the XX-XX-XX-XX-XX name pattern, are literal text
        // with no placeholders. Changing the accepted format elsewhere leaves this message out of
        // date until it is edited here.
        this.add("message.tanglanfansidea.lottery.invalid_purchase", "主手使用命名为 XX-XX-XX-XX-XX 的纸，副手持绿宝石");
        // Two positional slots. The surrounding text reads the first as the count of matched
        // numbers and the second as the payout multiplier, so the caller must pass them in that
        // order.
        this.add("message.tanglanfansidea.lottery.won", "命中 %s 个号码！奖励倍率：×%s");
        this.add("message.tanglanfansidea.lottery.lost", "本次未中奖");
        // The 10 in this title is fixed text; it does not follow any history length set elsewhere.
        this.add("message.tanglanfansidea.lottery.history_title", "最近10期开奖结果");
        this.add("message.tanglanfansidea.lottery.history_entry", "第 %s 期：%s");
        this.add("message.tanglanfansidea.lottery.history_empty", "暂无开奖记录");

        //装配头盔
        this.add(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get(), "铜装配头盔");
        this.add(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(), "铁装配头盔");
        this.add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get(), "金装配头盔");
        this.add(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get(), "钻石装配头盔");
        this.add(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get(), "下界合金装配头盔");
        this.add(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(), "头盔延长模块");
        // The assembly table is named as an item, as a block, and again below as a container
        // title. These three keys must all differ, or generation throws on the duplicate.
        this.add(ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get(), "头盔装配台");
        this.add(ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get(), "头盔装配台");
        this.add(ZenraLixFansIdeaItems.ANVIL_HAT.get(), "铁砧帽");
        this.add(ZenraLixFansIdeaItems.SAFETY_HELMET.get(), "安全头盔");
        this.add("container.tanglanfansidea.helmet_assembly_table", "头盔装配台");
        // Three positional slots, separated by a full-width colon and comma. For example,
        // arguments (A, 3, B) render as A：长度 3，B.
        this.add("tooltip.tanglanfansidea.assembled_helmet.chain", "%s：长度 %s，%s");
        // A name followed by a count. For example, (A, 4) gives A ×4.
        this.add("tooltip.tanglanfansidea.assembled_helmet.terminal_stack", "%s ×%s");
        this.add("tooltip.tanglanfansidea.assembled_helmet.no_terminal", "无末端物品");
        // Each direction is a single character under its own key; five directions are defined
        // here.
        this.add("tooltip.tanglanfansidea.assembled_helmet.direction.front", "前");
        this.add("tooltip.tanglanfansidea.assembled_helmet.direction.back", "后");
        this.add("tooltip.tanglanfansidea.assembled_helmet.direction.left", "左");
        this.add("tooltip.tanglanfansidea.assembled_helmet.direction.right", "右");
        this.add("tooltip.tanglanfansidea.assembled_helmet.direction.up", "上");

        //各种垫子
        addCushionTranslations();

        //酒精灯
        this.add(ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get(), "酒精灯");
        this.add(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(), "酒精灯帽");

        //进度
        addAdvancementTranslations(this);

        //统计
        this.add("stat.tanglanfansidea.bubbles_fired", "吹出的泡泡");
        // Custom stat names resolve through stat.<namespace>.<path>, so these paths must match the
        // ids the stats are registered under.
        this.add("stat.tanglanfansidea.upside_down_boat_one_cm", "乘坐颠倒船的距离");
        this.add("stat.tanglanfansidea.ore_blocks_removed", "矿之嫌弃镐消失的矿物方块");
        this.add("stat.tanglanfansidea.assembled_helmet_blocks_mined", "装配头盔挖掘的方块");
        this.add("stat.tanglanfansidea.hot_torch_kills", "手持烫火把击杀的生物");
    }

    /**
     * Adds the four cushion format keys, then one entry per colour for each cushion family through
     * addCushionMap, and finally the RGB cushion, which gets a single fixed name outside the
     * colour scheme.
     */
    private void addCushionTranslations() {
        // Each format has one %s for the colour, placed before the family name. These four keys
        // correspond to the four modeKey values passed below.
        this.add("item.tanglanfansidea.cushion.container.format", "%s容器坐垫");
        this.add("item.tanglanfansidea.cushion.tnt.format", "%sTNT坐垫");
        this.add("item.tanglanfansidea.cushion.pose.format", "%s姿势坐垫");
        this.add("item.tanglanfansidea.cushion.capture.format", "%s捕捉坐垫");

        // The second argument chooses the format key the generated components point at;
        // "container" resolves to item.tanglanfansidea.cushion.container.format. A modeKey without
        // a matching format line above would produce components that reference a key this file
        // never defines.
        addCushionMap(ZenraLixFansIdeaItems.CONTAINER_CUSHIONS, "container");
        addCushionMap(ZenraLixFansIdeaItems.TNT_CUSHIONS, "tnt");
        addCushionMap(ZenraLixFansIdeaItems.POSE_CUSHIONS, "pose");
        addCushionMap(ZenraLixFansIdeaItems.CAPTURE_CUSHIONS, "capture");

        this.add(ZenraLixFansIdeaItems.RGB_CUSHION.get(), "RGB坐垫");
    }

    /**
     * Binds every item in the map to a component made of its family's format key and the vanilla
     * colour key for its DyeColor. The wildcard bounds let maps of any DeferredItem subtype be
     * passed. The map is only read, and an empty map adds nothing.
     */
    private void addCushionMap(java.util.Map<net.minecraft.world.item.DyeColor, ? extends net.neoforged.neoforge.registries.DeferredItem<?>> items, String modeKey) {
        // For example, modeKey "tnt" with DyeColor.RED gives the format key
        // item.tanglanfansidea.cushion.tnt.format with the argument color.minecraft.red, stored
        // under that item's description id.
        items.forEach((dyeColor, itemRegistryObject) -> this.add(
                itemRegistryObject.get().getDescriptionId(),
                Component.translatable("item.tanglanfansidea.cushion." + modeKey + ".format",
                        Component.translatable("color.minecraft." + dyeColor.getName()))
        ));
    }

    /**
     * Static, so it receives the provider explicitly and adds through it. addTranslations calls it
     * once on this same instance, which keeps every advancement key under the same duplicate check
     * as the rest of the file.
     */
    private static void addAdvancementTranslations(ModCNLanguageProvider provider) {
        // Every advancement gets a .title and a .description key under
        // advancements.tanglanfansidea.<name>. Each name must equal the one the advancement
        // definition uses for its display components.
        provider.add("advancements.tanglanfansidea.root.title", "青禾：你说我做");
        provider.add("advancements.tanglanfansidea.root.description", "模组成就");

        // 物品发现
        provider.add("advancements.tanglanfansidea.ping_apple.title", "高ping时刻");
        provider.add("advancements.tanglanfansidea.ping_apple.description", "获得ping果");
        provider.add("advancements.tanglanfansidea.combo_kick.title", "我会飞踢了");
        // This description shows the internal name combo_kick as literal text, not the translated
        // enchantment name.
        provider.add("advancements.tanglanfansidea.combo_kick.description", "拥有combo_kick的附魔");
        provider.add("advancements.tanglanfansidea.combo_kick_kill.title", "我要打10个");
        // Counts such as the 10 kills here are plain text. The real threshold lives in the
        // advancement's criteria, so changing one means editing the other by hand.
        provider.add("advancements.tanglanfansidea.combo_kick_kill.description", "在飞踢状态下连续击杀10个生物");
        provider.add("advancements.tanglanfansidea.pump.title", "开始打气");
        provider.add("advancements.tanglanfansidea.pump.description", "获得打气筒");
        provider.add("advancements.tanglanfansidea.earth_becomes_balloon.title", "直到大地变成一个气球");
        provider.add("advancements.tanglanfansidea.earth_becomes_balloon.description", "使用打气筒");
        provider.add("advancements.tanglanfansidea.balloon_spear.title", "别戳我");
        provider.add("advancements.tanglanfansidea.balloon_spear.description", "对气球使用长矛");
        provider.add("advancements.tanglanfansidea.balloon_arrow.title", "易爆炸");
        provider.add("advancements.tanglanfansidea.balloon_arrow.description", "对气球使用箭矢");
        provider.add("advancements.tanglanfansidea.warden_balloon.title", "以身试险");
        provider.add("advancements.tanglanfansidea.warden_balloon.description", "将坚守者变为气球");
        provider.add("advancements.tanglanfansidea.vehicle_balloon.title", "还能这样？");
        provider.add("advancements.tanglanfansidea.vehicle_balloon.description", "对船或者矿车使用打气筒");
        provider.add("advancements.tanglanfansidea.uno.title", "UNO");
        provider.add("advancements.tanglanfansidea.uno.description", "获得一个白板UNO卡");
        provider.add("advancements.tanglanfansidea.uno_reverse.title", "反转了");
        provider.add("advancements.tanglanfansidea.uno_reverse.description", "获得一张白板反转牌");
        provider.add("advancements.tanglanfansidea.health_reverse_kill.title", "生命反转");
        provider.add("advancements.tanglanfansidea.health_reverse_kill.description", "使用血量反转牌击杀被反转的生物");
        provider.add("advancements.tanglanfansidea.killed_by_health_reverse.title", "怎么会？");
        provider.add("advancements.tanglanfansidea.killed_by_health_reverse.description", "被带有生命反转牌的生物击杀");
        provider.add("advancements.tanglanfansidea.liquid_soap.title", "滑滑的");
        provider.add("advancements.tanglanfansidea.liquid_soap.description", "获得肥皂液");
        provider.add("advancements.tanglanfansidea.bubble.title", "吹泡泡");
        provider.add("advancements.tanglanfansidea.bubble.description", "获得一个泡泡棒");
        provider.add("advancements.tanglanfansidea.bubble_gun.title", "还是这个好用");
        provider.add("advancements.tanglanfansidea.bubble_gun.description", "获得一个泡泡枪");
        provider.add("advancements.tanglanfansidea.wrap_villager.title", "再见了");
        provider.add("advancements.tanglanfansidea.wrap_villager.description", "用泡泡包裹一个村民");
        provider.add("advancements.tanglanfansidea.stomp_bubble.title", "反弹？");
        provider.add("advancements.tanglanfansidea.stomp_bubble.description", "踩碎一个泡泡");
        provider.add("advancements.tanglanfansidea.bubble_world.title", "泡泡世界");
        provider.add("advancements.tanglanfansidea.bubble_world.description", "发射100个泡泡");
        provider.add("advancements.tanglanfansidea.capture_block_cube.title", "搬家");
        provider.add("advancements.tanglanfansidea.capture_block_cube.description", "将256个方块包裹在泡泡里");
        provider.add("advancements.tanglanfansidea.new_assembled_boat.title", "船新的船");
        provider.add("advancements.tanglanfansidea.new_assembled_boat.description", "获得装配船");

        // 装配船
        provider.add("advancements.tanglanfansidea.assembled_boat_panel.title", "船新版本");
        // The key combination in this description is literal text, not a key-binding lookup, so it
        // will not follow a player's rebinding.
        provider.add("advancements.tanglanfansidea.assembled_boat_panel.description", "Shift+右键打开装配船面板");
        provider.add("advancements.tanglanfansidea.assembled_boat_firework.title", "船速力");
        provider.add("advancements.tanglanfansidea.assembled_boat_firework.description", "将烟花装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_slime.title", "蹦船");
        provider.add("advancements.tanglanfansidea.assembled_boat_slime.description", "将粘液块装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_fly_high.title", "飞船");
        // The Y=1000 target is written into the text. Any height check elsewhere has to be kept in
        // step with it manually.
        provider.add("advancements.tanglanfansidea.assembled_boat_fly_high.description", "乘坐装配船飞行到Y=1000或更高");
        provider.add("advancements.tanglanfansidea.assembled_boat_tnt.title", "炸船");
        provider.add("advancements.tanglanfansidea.assembled_boat_tnt.description", "将TNT装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_explosion.title", "坏了！");
        provider.add("advancements.tanglanfansidea.assembled_boat_explosion.description", "骑乘装配有TNT的船并触发爆炸");
        provider.add("advancements.tanglanfansidea.assembled_boat_dye.title", "逮船户");
        provider.add("advancements.tanglanfansidea.assembled_boat_dye.description", "将染料装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_ice.title", "滑船");
        provider.add("advancements.tanglanfansidea.assembled_boat_ice.description", "将冰块装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_lava.title", "岩浆行者");
        provider.add("advancements.tanglanfansidea.assembled_boat_lava.description", "骑乘装配冰块的船在岩浆上行驶");
        provider.add("advancements.tanglanfansidea.assembled_boat_weapon.title", "船力以赴");
        provider.add("advancements.tanglanfansidea.assembled_boat_weapon.description", "将武器或工具装配至装配船");
        provider.add("advancements.tanglanfansidea.assembled_boat_warden_kill.title", "一击毙命");
        provider.add("advancements.tanglanfansidea.assembled_boat_warden_kill.description", "骑乘装有武器或工具的船击杀监守者");

        provider.add("advancements.tanglanfansidea.creak.title", "嘎吱声");
        provider.add("advancements.tanglanfansidea.creak.description", "坐上一艘开裂船");
        provider.add("advancements.tanglanfansidea.friendship_boat_cracked.title", "友谊的小船裂开了");
        provider.add("advancements.tanglanfansidea.friendship_boat_cracked.description", "乘坐的开裂船裂开了");
        provider.add("advancements.tanglanfansidea.turned_boat.title", "布豪");
        provider.add("advancements.tanglanfansidea.turned_boat.description", "获得一艘易翻船");
        provider.add("advancements.tanglanfansidea.turned_boat_flip.title", "NOOO！！");
        provider.add("advancements.tanglanfansidea.turned_boat_flip.description", "触发易翻船翻转");
        provider.add("advancements.tanglanfansidea.upside_down_boat.title", "颠倒了");
        provider.add("advancements.tanglanfansidea.upside_down_boat.description", "获得一艘颠倒船");
        provider.add("advancements.tanglanfansidea.underwater_driving.title", "水下行驶？");
        provider.add("advancements.tanglanfansidea.underwater_driving.description", "乘坐颠倒船");
        provider.add("advancements.tanglanfansidea.submarine.title", "潜水艇");
        // The 2000 metres here is text only, like the other figures in these descriptions.
        provider.add("advancements.tanglanfansidea.submarine.description", "乘坐颠倒船累计行驶2000米");
        provider.add("advancements.tanglanfansidea.high_density.title", "密度大");
        provider.add("advancements.tanglanfansidea.high_density.description", "获得任意一种下沉船");

        //装配头盔
        provider.add("advancements.tanglanfansidea.assembled_helmet.title", "装配头盔");
        provider.add("advancements.tanglanfansidea.assembled_helmet.description", "获得任意一种装配头盔");
        provider.add("advancements.tanglanfansidea.helmet_design.title", "头盔设计");
        provider.add("advancements.tanglanfansidea.helmet_design.description", "获得头盔装配台");
        provider.add("advancements.tanglanfansidea.telescoping.title", "伸缩");
        provider.add("advancements.tanglanfansidea.telescoping.description", "获得头盔延长模块");
        provider.add("advancements.tanglanfansidea.memory_overflow.title", "内存溢出");
        provider.add("advancements.tanglanfansidea.memory_overflow.description", "将装配头盔装配至装配头盔上");
        provider.add("advancements.tanglanfansidea.spiked_head.title", "刺头");
        provider.add("advancements.tanglanfansidea.spiked_head.description", "将武器放置在装配头盔上");
        provider.add("advancements.tanglanfansidea.beyond_render_distance.title", "超视距");
        // The 64 in this description is plain text; no placeholder links it to the module count
        // checked elsewhere.
        provider.add("advancements.tanglanfansidea.beyond_render_distance.description", "使用延长模块数大于64的装配武器击杀一只苦力怕");
        provider.add("advancements.tanglanfansidea.foreman.title", "工头");
        provider.add("advancements.tanglanfansidea.foreman.description", "将工具放置在装配头盔上");
        provider.add("advancements.tanglanfansidea.automatic_drill.title", "全自动钻头");
        // The 1000 blocks figure is literal. It sits beside the assembled_helmet_blocks_mined stat
        // key, but nothing in this file connects the two.
        provider.add("advancements.tanglanfansidea.automatic_drill.description", "使用装配头盔累计挖掘1000个方块");
        provider.add("advancements.tanglanfansidea.headshot.title", "爆头");
        provider.add("advancements.tanglanfansidea.headshot.description", "将TNT放置在装配头盔上");
        provider.add("advancements.tanglanfansidea.head_toss.title", "甩头");
        provider.add("advancements.tanglanfansidea.head_toss.description", "将投掷物放置在装配头盔上");
        provider.add("advancements.tanglanfansidea.deadeye.title", "百步穿杨");
        provider.add("advancements.tanglanfansidea.deadeye.description", "使用头盔发射的投掷物击杀一个生物");
        provider.add("advancements.tanglanfansidea.a_little_heavy.title", "有点重");
        provider.add("advancements.tanglanfansidea.a_little_heavy.description", "获得铁砧帽");
        provider.add("advancements.tanglanfansidea.no_headache.title", "头不痛");
        provider.add("advancements.tanglanfansidea.no_headache.description", "使用头槌命中一个生物");
        provider.add("advancements.tanglanfansidea.creeper_my_head_hurts.title", "苦力怕：我头痛");
        provider.add("advancements.tanglanfansidea.creeper_my_head_hurts.description", "使用头槌击杀一只苦力怕");
        provider.add("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.title", "铁傀儡：头痛吗？");
        provider.add("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.description", "使用头槌击杀一只铁傀儡");
        provider.add("advancements.tanglanfansidea.warden_my_head_hurts.title", "监守者：我头痛！");
        provider.add("advancements.tanglanfansidea.warden_my_head_hurts.description", "使用头槌击杀一只监守者");
        provider.add("advancements.tanglanfansidea.safety_action.title", "安全行动");
        provider.add("advancements.tanglanfansidea.safety_action.description", "获得安全帽");
        provider.add("advancements.tanglanfansidea.one_hundred_percent_safe.title", "100%安全");
        provider.add("advancements.tanglanfansidea.one_hundred_percent_safe.description", "使用安全帽反弹一次投掷物或下落的方块");

        //火把合集
        provider.add("advancements.tanglanfansidea.tnt_torch.title", "会爆炸的火把");
        provider.add("advancements.tanglanfansidea.tnt_torch.description", "获得TNT火把");
        provider.add("advancements.tanglanfansidea.tnt_torch_explosion.title", "在多看一眼就会爆炸");
        provider.add("advancements.tanglanfansidea.tnt_torch_explosion.description", "看向TNT火把并触发爆炸");
        provider.add("advancements.tanglanfansidea.furnace_torch.title", "这很高温");
        provider.add("advancements.tanglanfansidea.furnace_torch.description", "获得熔炉火把");
        provider.add("advancements.tanglanfansidea.mob_torch.title", "为什么要这样子做？");
        provider.add("advancements.tanglanfansidea.mob_torch.description", "获得刷怪火把");
        provider.add("advancements.tanglanfansidea.firework_torch.title", "触发烟花！");
        provider.add("advancements.tanglanfansidea.firework_torch.description", "获得任意烟花火把");
        provider.add("advancements.tanglanfansidea.rgb_torch.title", "Jeb_火把");
        provider.add("advancements.tanglanfansidea.rgb_torch.description", "获得RGB火把");
        provider.add("advancements.tanglanfansidea.small_torch.title", "一分为4");
        provider.add("advancements.tanglanfansidea.small_torch.description", "获得小火把");
        provider.add("advancements.tanglanfansidea.tall_torch.title", "高个子");
        provider.add("advancements.tanglanfansidea.tall_torch.description", "获得高火把");
        provider.add("advancements.tanglanfansidea.microsoft_torch.title", "巨硬火把");
        provider.add("advancements.tanglanfansidea.microsoft_torch.description", "获得微软火把");
        provider.add("advancements.tanglanfansidea.upside_down_torch.title", "烫手");
        provider.add("advancements.tanglanfansidea.upside_down_torch.description", "获得倒挂火把");
        provider.add("advancements.tanglanfansidea.hot_torch.title", "超高温");
        provider.add("advancements.tanglanfansidea.hot_torch.description", "获得烫火把");
        provider.add("advancements.tanglanfansidea.hot_torch_100_kills.title", "锟斤拷烫烫烫");
        // The 100 kills figure is literal text. The stat key hot_torch_kills, added in
        // addTranslations, is a separate entry.
        provider.add("advancements.tanglanfansidea.hot_torch_100_kills.description", "手持烫火把右键累计击杀100个生物");
        provider.add("advancements.tanglanfansidea.is_this_a_torch.title", "这是火把？");
        provider.add("advancements.tanglanfansidea.is_this_a_torch.description", "获得酒精灯");
        provider.add("advancements.tanglanfansidea.safety_equipment.title", "安全装备");
        provider.add("advancements.tanglanfansidea.safety_equipment.description", "获得酒精灯帽");
        provider.add("advancements.tanglanfansidea.safe_extinguishing.title", "安全熄灭");
        provider.add("advancements.tanglanfansidea.safe_extinguishing.description", "用酒精灯帽熄灭放置的酒精灯");
        provider.add("advancements.tanglanfansidea.safe_ignition.title", "安全点燃");
        provider.add("advancements.tanglanfansidea.safe_ignition.description", "用打火石点燃放置的酒精灯");
        provider.add("advancements.tanglanfansidea.dangerous_ignition.title", "危险点燃");
        provider.add("advancements.tanglanfansidea.dangerous_ignition.description", "用点燃的酒精灯点燃另一个酒精灯");
        provider.add("advancements.tanglanfansidea.dangerous_heating.title", "危险加热");
        provider.add("advancements.tanglanfansidea.dangerous_heating.description", "把酒精灯放在点燃的酒精灯上方");
        provider.add("advancements.tanglanfansidea.dangerous_extinguishing.title", "危险熄灭");
        provider.add("advancements.tanglanfansidea.dangerous_extinguishing.description", "空手右键并熄灭点燃的酒精灯");

        //鞭炮
        provider.add("advancements.tanglanfansidea.fuse.title", "会燃烧");
        provider.add("advancements.tanglanfansidea.fuse.description", "获得引线");
        provider.add("advancements.tanglanfansidea.firecracker.title", "这个不能吃");
        provider.add("advancements.tanglanfansidea.firecracker.description", "获得鞭炮");
        provider.add("advancements.tanglanfansidea.hang_firecracker.title", "新年快乐");
        provider.add("advancements.tanglanfansidea.hang_firecracker.description", "将鞭炮挂在引线上");
        provider.add("advancements.tanglanfansidea.basin.title", "倒扣着");
        provider.add("advancements.tanglanfansidea.basin.description", "获得盆子");
        provider.add("advancements.tanglanfansidea.basin_collector.title", "盆友");
        provider.add("advancements.tanglanfansidea.basin_collector.description", "获得所有种类的盆子");
        provider.add("advancements.tanglanfansidea.arm_basin.title", "耐心点");
        provider.add("advancements.tanglanfansidea.arm_basin.description", "对盆子使用鞭炮");
        provider.add("advancements.tanglanfansidea.basin_self_hit.title", "好痛");
        provider.add("advancements.tanglanfansidea.basin_self_hit.description", "被自己的盆子击中");
        provider.add("advancements.tanglanfansidea.basin_warden_kill.title", "制导导弹");
        provider.add("advancements.tanglanfansidea.basin_warden_kill.description", "使用盆子击杀坚守者");
        provider.add("advancements.tanglanfansidea.beyond_light_speed.title", "超越光速");
        provider.add("advancements.tanglanfansidea.beyond_light_speed.description", "点燃红色引线");
        provider.add("advancements.tanglanfansidea.firecracker_master.title", "烟火大师");
        // The 120 is literal text as well; no argument is substituted into any advancement
        // description.
        provider.add("advancements.tanglanfansidea.firecracker_master.description", "用红色引线一次性引爆至少120个鞭炮");
        provider.add("advancements.tanglanfansidea.firecracker_power_up.title", "威力增强");
        provider.add("advancements.tanglanfansidea.firecracker_power_up.description", "将火药塞入鞭炮");
        provider.add("advancements.tanglanfansidea.burning_firecracker.title", "快丢掉");
        provider.add("advancements.tanglanfansidea.burning_firecracker.description", "获得点燃的鞭炮");
        provider.add("advancements.tanglanfansidea.too_slow.title", "慢了");
        provider.add("advancements.tanglanfansidea.too_slow.description", "让点燃的鞭炮在自己身上爆炸");
        provider.add("advancements.tanglanfansidea.burning_firecracker_storage.title", "箱也是缸");
        provider.add("advancements.tanglanfansidea.burning_firecracker_storage.description", "让点燃的鞭炮在箱子、陷阱箱或木桶中爆炸");
        provider.add("advancements.tanglanfansidea.burning_firecracker_furnace.title", "这也能炸？");
        provider.add("advancements.tanglanfansidea.burning_firecracker_furnace.description", "让点燃的鞭炮在熔炉中爆炸");
        provider.add("advancements.tanglanfansidea.basin_food.title", "给旺财的");
        provider.add("advancements.tanglanfansidea.basin_food.description", "将食物放入盆中");
        provider.add("advancements.tanglanfansidea.basin_food_spill.title", "哦不~");
        provider.add("advancements.tanglanfansidea.basin_food_spill.description", "打翻装有食物的盆");
        provider.add("advancements.tanglanfansidea.wolf_fetch_basin.title", "好伙伴");
        provider.add("advancements.tanglanfansidea.wolf_fetch_basin.description", "让自己驯服的狗捡起盆");

        //矿之嫌弃镐进度
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe.title", "有点臭");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe.description", "获得矿之嫌弃镐");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.title", "全没了");
        // The 200 in this description is literal. It is independent of the ore_blocks_removed stat
        // name added in addTranslations.
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.description", "使用矿之嫌弃镐消失200个矿物方块");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_container.title", "得离远点");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_container.description", "将矿之嫌弃镐放入容器");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.title", "我挖到了");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.description", "使用矿之嫌弃镐挖掉一个矿物方块");
    }
}
