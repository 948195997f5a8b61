/*
 * Registers three creative mode tabs through ZenraLixFansIdea.CREATIVE_MODE_TABS, one per static
 * field: a main tab, a cushion tab and a torch tab, each with a translatable title, a lazily
 * evaluated icon and a displayItems callback. The callbacks run when the game fills a tab, so each
 * deferred item and enchantment is resolved then rather than at class load. Enchanted books come
 * from addEnchantedBook, which reads the enchantment registry from the display parameters, and
 * colored cushions come from addColoredCushions, which walks DyeColor order. Calling the empty
 * register() forces this class to initialize, which runs the three registrations.
 */
package com.zenralix.fansidea.item;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * 本 mod 的物品组。
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaItemGroups {
    /** 主物品组 */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_GROUP =
            ZenraLixFansIdea.CREATIVE_MODE_TABS.register("main",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.tanglanfansidea.main"))
                            .icon(() -> (ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get()).getDefaultInstance())
                            .displayItems((params, output) -> {
                                // Tab order is exactly the order of the accept calls below; each
                                // get() resolves a DeferredItem, which works here because the
                                // callback runs when the tab contents are built, after
                                // registration.
                                output.accept(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get());
                                output.accept(ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.get());
                                // The stapler, the staple kinds and the staple box are kept
                                // together after the seven drills, which run from wooden to
                                // netherite, so related items sit side by side in the tab.
                                output.accept(ZenraLixFansIdeaItems.STAPLER.get());
                                output.accept(ZenraLixFansIdeaItems.NORMAL_STAPLE.get());
                                output.accept(ZenraLixFansIdeaItems.ENDER_STAPLE.get());
                                output.accept(ZenraLixFansIdeaItems.NETHER_STAPLE.get());
                                output.accept(ZenraLixFansIdeaItems.STAPLE_BOX.get());
                                output.accept(ZenraLixFansIdeaItems.BOUND_BOOK.get());
                                // Levels 1 and 3 of the same enchantment become two separate
                                // stacks, because the level is part of each book's enchantment
                                // data, so the tab does not treat them as duplicates.
                                addEnchantedBook(
                                        output, params, ZenraLixFansIdeaEnchantments.MIRACULOUS_STRENGTH, 1);
                                addEnchantedBook(
                                        output, params, ZenraLixFansIdeaEnchantments.MIRACULOUS_STRENGTH, 3);
                                // Only display order depends on where an entry sits; moving a line
                                // only moves that item within the tab.
                                output.accept(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get());
                                output.accept(ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get());
                                output.accept(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.STACK_TRILATERAL_CHIPS.get());
                                // DURABILITY_REPAIR is offered only as a level 3 book, unlike
                                // MIRACULOUS_STRENGTH above, which gets levels 1 and 3.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.DURABILITY_REPAIR, 3);
                                output.accept(ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.SPRUCE_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.BIRCH_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.JUNGLE_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.ACACIA_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.DARK_OAK_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.MANGROVE_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.CHERRY_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.PALE_OAK_CHAIR_LEG.get());
                                output.accept(ZenraLixFansIdeaItems.BAMBOO_CHAIR_LEG.get());
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.HARD_EDGE, 3);
                                output.accept(ZenraLixFansIdeaItems.MOUNT_GLUE.get());
                                // These three enchantments in a row are each offered only at level
                                // 1.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.RELEASE_WATER, 1);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.TRIPLE_BLOCK_ATTACK, 1);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.EVIL_TWO_BLOCK_MAN, 1);
                                output.accept(ZenraLixFansIdeaItems.ENDER_CREEPER_SPAWN_EGG.get());
                                output.accept(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get());
                                output.accept(ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get());
                                output.accept(ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get());
                                // Mini lego items are added in the map's own iteration order; only
                                // the values are read and the keys are ignored, so any reordering
                                // of that map reorders this part of the tab.
                                for (var entry : ZenraLixFansIdeaItems.MINI_LEGOS.entrySet()) {
                                    output.accept(entry.getValue().get());
                                }
                                output.accept(ZenraLixFansIdeaItems.MOUSE_GLUE_TRAP.get());
                                output.accept(ZenraLixFansIdeaItems.ENDER_TNT.get());
                                output.accept(ZenraLixFansIdeaItems.POTATO_SERVER.get());
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.PARONYCHIA, 1);
                                output.accept(ZenraLixFansIdeaItems.WATER_TRAP.get());
                                output.accept(ZenraLixFansIdeaItems.GARLIC.get());
                                // The GARLIC item above and this GARLIC enchantment come from
                                // separate holders, an item and an enchantment key, so the item
                                // stack and this book are distinct entries.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.GARLIC, 1);
                                output.accept(ZenraLixFansIdeaItems.MOBILE_PHONE.get());
                                output.accept(ZenraLixFansIdeaItems.LIKE.get());
                                output.accept(ZenraLixFansIdeaItems.COIN.get());
                                output.accept(ZenraLixFansIdeaItems.COLLECT.get());
                                output.accept(ZenraLixFansIdeaItems.ZENRALIX.get());
                                output.accept(ZenraLixFansIdeaItems.CRYING_TNT.get());
                                output.accept(ZenraLixFansIdeaItems.TNT_CAKE.get());
                                output.accept(ZenraLixFansIdeaItems.CAKE_IN_FACE.get());
                                output.accept(ZenraLixFansIdeaItems.SLOT_CAKE.get());
                                output.accept(ZenraLixFansIdeaItems.BAGUETTE.get());
                                output.accept(ZenraLixFansIdeaItems.TETO_HAIR.get());
                                output.accept(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get());
                                output.accept(ZenraLixFansIdeaItems.TETO_SPAWN_EGG.get());
                                output.accept(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get());
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.DEBRIS_COLLECTION, 1);
                                // The fan disk comes first, then one blade per material from
                                // copper to netherite.
                                output.accept(ZenraLixFansIdeaItems.FAN_DISK.get());
                                output.accept(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get());
                                output.accept(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get());
                                output.accept(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get());
                                output.accept(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get());
                                output.accept(ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get());
                                output.accept(ZenraLixFansIdeaItems.SHUTTLECOCK.get());
                                output.accept(ZenraLixFansIdeaItems.TNT_SHUTTLECOCK.get());
                                output.accept(ZenraLixFansIdeaItems.BATTLEDORE.get());
                                // Three IRON_KAO books for levels 1, 2 and 3, each a distinct
                                // stack; the same pattern repeats for COMBOKICK and HEADBUTT
                                // further down.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.IRON_KAO, 1);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.IRON_KAO, 2);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.IRON_KAO, 3);
                                // Reverse cards: the white base card, then the health, colored,
                                // four-color and effect variants, thirteen entries in all.
                                output.accept(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get());
                                output.accept(ZenraLixFansIdeaItems.PING_APPLE.get());
                                // COMBOKICK levels 1 to 3, each its own book stack.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.COMBOKICK, 1);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.COMBOKICK, 2);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.COMBOKICK, 3);
                                output.accept(ZenraLixFansIdeaItems.COMMAND_TNT.get());
                                output.accept(ZenraLixFansIdeaItems.AIR_PUMP.get());
                                output.accept(ZenraLixFansIdeaItems.BALLOON_ROPE.get());
                                // Soap liquids, like the mini legos, follow the map's iteration
                                // order and use only its values.
                                for (var entry : ZenraLixFansIdeaItems.SOAP_LIQUIDS.entrySet()) {
                                    output.accept(entry.getValue().get());
                                }
                                output.accept(ZenraLixFansIdeaItems.BUBBLE_WAND.get());
                                output.accept(ZenraLixFansIdeaItems.BUBBLE_GUN.get());
                                // Fuse items are likewise taken from the map values in iteration
                                // order.
                                for (var entry : ZenraLixFansIdeaItems.FUSES.entrySet()) {
                                    output.accept(entry.getValue().get());
                                }
                                output.accept(ZenraLixFansIdeaItems.FIRECRACKER.get());
                                // Basins for iron, the four copper oxidation stages, gold, diamond
                                // and netherite: eight entries.
                                output.accept(ZenraLixFansIdeaItems.IRON_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.COPPER_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.GOLDEN_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.DIAMOND_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.NETHERITE_BASIN.get());
                                output.accept(ZenraLixFansIdeaItems.ENDER_BOAT.get());
                                // One sinking boat per SinkingBoatMaterial constant, in the enum's
                                // declaration order as given by values(); a new constant appears
                                // here as soon as getSinkingBoat returns an item for it.
                                for (var mat : SinkingBoatMaterial.values()) {
                                    output.accept(ZenraLixFansIdeaItems.getSinkingBoat(mat).get());
                                }
                                // Cracked boats and their head and tail pieces are listed for
                                // CrackedBoatMaterial.OAK only, while the sinking boats above
                                // cover every material.
                                output.accept(ZenraLixFansIdeaItems.getCrackedBoat(CrackedBoatMaterial.OAK).get());
                                output.accept(
                                        ZenraLixFansIdeaItems.getCrackedBoatHead(CrackedBoatMaterial.OAK).get());
                                output.accept(
                                        ZenraLixFansIdeaItems.getCrackedBoatTail(CrackedBoatMaterial.OAK).get());
                                output.accept(ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get());
                                output.accept(ZenraLixFansIdeaItems.TURNED_BOAT.get());
                                output.accept(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get());
                                output.accept(ZenraLixFansIdeaItems.BOAT_FISH_TNT.get());
                                output.accept(ZenraLixFansIdeaItems.BLOCK_FIREWORK_FLINT_AND_STEEL.get());
                                output.accept(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get());
                                // Assembled helmets for five materials, followed by the extension
                                // module and the assembly table.
                                output.accept(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get());
                                output.accept(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get());
                                output.accept(ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get());

                                // 铁砧帽
                                output.accept(ZenraLixFansIdeaItems.ANVIL_HAT.get());
                                // 安全帽
                                output.accept(ZenraLixFansIdeaItems.SAFETY_HELMET.get());
                                // 撞脑袋
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.HEADBUTT, 1);
                                // HEADBUTT levels 2 and 3 complete the three books; these are the
                                // last entries of the main tab.
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.HEADBUTT, 2);
                                addEnchantedBook(output, params, ZenraLixFansIdeaEnchantments.HEADBUTT, 3);
                            })
                            .build());

    /** 坐垫物品组。 */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CUSHION_GROUP =
            ZenraLixFansIdea.CREATIVE_MODE_TABS.register("cushions", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.tanglanfansidea.cushions"))
                    .icon(() -> (ZenraLixFansIdeaItems.RGB_CUSHION.get()).getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Each call lists every color of one cushion family in DyeColor order; the
                        // four families come first, and the single RGB cushion, which is one item
                        // rather than a per-color map, closes the tab.
                        addColoredCushions(output, ZenraLixFansIdeaItems.CONTAINER_CUSHIONS);
                        addColoredCushions(output, ZenraLixFansIdeaItems.TNT_CUSHIONS);
                        addColoredCushions(output, ZenraLixFansIdeaItems.POSE_CUSHIONS);
                        addColoredCushions(output, ZenraLixFansIdeaItems.CAPTURE_CUSHIONS);
                        // It is added after the per-color families, so it is the tab's last entry
                        // as well as its icon item.
                        output.accept(ZenraLixFansIdeaItems.RGB_CUSHION.get());
                    })
                    .build());

    /** 火把物品组 */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TORCH_GROUP =
            ZenraLixFansIdea.CREATIVE_MODE_TABS.register("torches", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.tanglanfansidea.torches"))
                    .icon(() -> (ZenraLixFansIdeaItems.TNT_TORCH.get()).getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Plain torch variants come first, then the firework torch stacks built
                        // below, which differ only by their FIREWORKS component.
                        output.accept(ZenraLixFansIdeaItems.TNT_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.FURNACE_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.MOB_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.HOT_TORCH.get());
                        // The burner and its cap are listed as two separate items.
                        output.accept(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get());
                        output.accept(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get());
                        output.accept(ZenraLixFansIdeaItems.RGB_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.SMALL_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.TALL_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.MICROSOFT_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());
                        // Copper torches cover the exposed, weathered and oxidized stages only; no
                        // unoxidized copper torch is listed here.
                        output.accept(ZenraLixFansIdeaItems.EXPOSED_COPPER_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.WEATHERED_COPPER_TORCH.get());
                        output.accept(ZenraLixFansIdeaItems.OXIDIZED_COPPER_TORCH.get());

                        // 烟花火把：飞行时间 1–3 档，加一个带爆炸效果的变体
                        for (int i = 1; i <= 3; i++) {
                            ItemStack fw =
                                    new ItemStack(ZenraLixFansIdeaItems.FIREWORK_TORCH.get());
                            fw.set(DataComponents.FIREWORKS, new Fireworks(i, List.of()));
                            output.accept(fw);
                        }
                        // 红色大球 + 黄色闪烁星形
                        ItemStack star =
                                new ItemStack(ZenraLixFansIdeaItems.FIREWORK_TORCH.get());
                        // Flight duration 1 with two explosions: a red large ball and a yellow
                        // star. The two booleans are trail and twinkle, so neither has a trail and
                        // only the star twinkles, and the empty lists mean no fade colors.
                        star.set(
                                DataComponents.FIREWORKS,
                                new Fireworks(
                                        1,
                                        List.of(
                                                new FireworkExplosion(
                                                        FireworkExplosion.Shape.LARGE_BALL,
                                                        IntList.of(
                                                                DyeColor.RED.getFireworkColor()),
                                                        IntList.of(),
                                                        false,
                                                        false),
                                                new FireworkExplosion(
                                                        FireworkExplosion.Shape.STAR,
                                                        IntList.of(
                                                                DyeColor.YELLOW
                                                                        .getFireworkColor()),
                                                        IntList.of(),
                                                        false,
                                                        true))));
                        // Accepted after the three plain stacks, so the exploding variant is the
                        // last entry in the torch tab.
                        output.accept(star);
                    })
                    .build());

    /** 按 DyeColor 顺序输出某一类坐垫的全部颜色 */
    private static void addColoredCushions(
            CreativeModeTab.Output output, Map<DyeColor, ? extends DeferredItem<?>> map) {
        // Iterates DyeColor.values() rather than the map, so colors come out in enum order
        // whatever order the map keeps. The map must hold every DyeColor: a missing key returns
        // null from get, and the chained get() throws NullPointerException out of the displayItems
        // callback.
        for (DyeColor color : DyeColor.values()) {
            output.accept(map.get(color).get());
        }
    }

    /**
     * Builds one enchanted book carrying a single enchantment at the given level and adds it to
     * the tab. The key is resolved through the holder lookup in params, because enchantments are a
     * data-driven registry reached here through the lookup supplied with the display parameters;
     * lookupOrThrow and getOrThrow throw if the registry or the key is absent.
     */
    private static void addEnchantedBook(
            CreativeModeTab.Output output,
            CreativeModeTab.ItemDisplayParameters params,
            ResourceKey<Enchantment> enchantmentKey,
            int level) {
        Holder<Enchantment> enchantment =
                params.holders().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantmentKey);
        // A fresh stack is made on each call, so books added in one fill never share a stack.
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // Starts from an empty mutable set. Mutable.set drops the entry for a level of 0 or less,
        // which leaves a plain book, and clamps levels above 255, so a call with level 3 stores
        // exactly level 3.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(enchantment, level);
        // toImmutable freezes the set before it is stored; for an enchanted book,
        // EnchantmentHelper.setEnchantments writes the stored-enchantments component that books
        // carry, not the component used for enchanted gear.
        EnchantmentHelper.setEnchantments(book, enchantments.toImmutable());
        // Each book is accepted where its call sits, so the order of calls decides where books
        // appear among the items.
        output.accept(book);
    }

    /** 注册物品组。 */
    public static void register() {
        // 方法体为空；调用此方法可确保物品组类被加载并注册
    }
}
