/*
 * Declares resource keys for twelve enchantments in the "tanglanfansidea" namespace and registers
 * their definitions into a data-generation bootstrap context. The keys are built once, at class
 * load, by key(). bootstrap looks up the item registry, gives it to each helper class's create()
 * so the helper can resolve item tags, and then hands each returned builder to the private
 * register(), which builds and stores the enchantment under its key.
 */
package com.zenralix.fansidea.enchantment;

import com.zenralix.fansidea.enchantment.custom.ComboKickEnchantment;
import com.zenralix.fansidea.enchantment.custom.DebrisCollectionEnchantment;
import com.zenralix.fansidea.enchantment.custom.DurabilityRepairEnchantment;
import com.zenralix.fansidea.enchantment.custom.EvilTwoBlockManEnchantment;
import com.zenralix.fansidea.enchantment.custom.GarlicEnchantment;
import com.zenralix.fansidea.enchantment.custom.HardEdgeEnchantment;
import com.zenralix.fansidea.enchantment.custom.HeadbuttEnchantment;
import com.zenralix.fansidea.enchantment.custom.IronKaoEnchantment;
import com.zenralix.fansidea.enchantment.custom.MiraculousStrengthEnchantment;
import com.zenralix.fansidea.enchantment.custom.ParonychiaEnchantment;
import com.zenralix.fansidea.enchantment.custom.ReleaseWaterEnchantment;
import com.zenralix.fansidea.enchantment.custom.TripleBlockAttackEnchantment;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class ZenraLixFansIdeaEnchantments {
    /**
     * These keys are the only link between code and the generated data, so changing a path renames
     * the enchantment in every data pack that refers to it.
     */
    public static final ResourceKey<Enchantment> MIRACULOUS_STRENGTH = key("miraculous_strength");
    public static final ResourceKey<Enchantment> DURABILITY_REPAIR = key("durability_repair");
    public static final ResourceKey<Enchantment> TRIPLE_BLOCK_ATTACK = key("triple_block_attack");
    public static final ResourceKey<Enchantment> EVIL_TWO_BLOCK_MAN = key("evil_two_block_man");
    public static final ResourceKey<Enchantment> HARD_EDGE = key("hard_edge");
    public static final ResourceKey<Enchantment> RELEASE_WATER = key("release_water");
    public static final ResourceKey<Enchantment> PARONYCHIA = key("paronychia");
    public static final ResourceKey<Enchantment> GARLIC = key("garlic");
    public static final ResourceKey<Enchantment> DEBRIS_COLLECTION = key("debris_collection");
    public static final ResourceKey<Enchantment> IRON_KAO = key("iron_kao");
    /**
     * The registry path is "combo_kick" even though the field is spelled COMBOKICK. Data files use
     * the path.
     */
    public static final ResourceKey<Enchantment> COMBOKICK = key("combo_kick");
    public static final ResourceKey<Enchantment> HEADBUTT = key("headbutt");

    /**
     * Has an empty body, so calling it only forces this class, and therefore its key fields, to
     * load.
     */
    public static void register() {
    }

    /**
     * Bootstrap所有附魔到代码中的所有数据中（数据包生成器运行时使用）
     */
    public static void bootstrap(BootstrapContext<Enchantment> context) {
        // The helpers resolve item tags through this lookup with getOrThrow, so a missing tag
        // stops bootstrap with an exception.
        HolderGetter<Item> items = context.lookup(Registries.ITEM);

        // Each key is paired with exactly one builder. Adding an enchantment needs both a key
        // field and a line here, or the key will have no generated definition.
        register(context, MIRACULOUS_STRENGTH, MiraculousStrengthEnchantment.create(items));
        register(context, DURABILITY_REPAIR, DurabilityRepairEnchantment.create(items));
        register(context, TRIPLE_BLOCK_ATTACK, TripleBlockAttackEnchantment.create(items));
        register(context, EVIL_TWO_BLOCK_MAN, EvilTwoBlockManEnchantment.create(items));
        register(context, HARD_EDGE, HardEdgeEnchantment.create(items));
        register(context, RELEASE_WATER, ReleaseWaterEnchantment.create(items));
        register(context, PARONYCHIA, ParonychiaEnchantment.create(items));
        register(context, GARLIC, GarlicEnchantment.create(items));
        register(context, DEBRIS_COLLECTION, DebrisCollectionEnchantment.create(items));
        register(context, IRON_KAO, IronKaoEnchantment.create(items));
        register(context, COMBOKICK, ComboKickEnchantment.create(items));
        register(context, HEADBUTT, HeadbuttEnchantment.create(items));
    }

    private static void register(BootstrapContext<Enchantment> context, ResourceKey<Enchantment> key, Enchantment.Builder builder) {
        // The enchantment is built from the same identifier it is registered under, which keeps
        // the built object and its registry entry in step.
        context.register(key, builder.build(key.identifier()));
    }

    private static ResourceKey<Enchantment> key(String name) {
        // Every key shares this namespace, so changing it moves all twelve enchantments to new
        // ids.
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("tanglanfansidea", name));
    }
}
