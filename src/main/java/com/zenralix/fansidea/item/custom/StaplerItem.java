/*
 * Stores loaded staples in the STAPLER_CONTENTS component and picks one right-click action based
 * on what the other hand holds. A staple item or a staple box adds one staple. A book becomes a
 * Bound Book at the cost of one staple. Otherwise a loaded stapler starts a hold, and releaseUsing
 * turns that hold into a staple projectile. The ITEM_MODEL component moves from charging (set by
 * use on the client) to firing (set by releaseUsing) and back to default (set by inventoryTick
 * once neither cooldown nor charging applies). Contents change only on the server; the client just
 * reports success.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.data.component.StapleBoxContents;
import com.zenralix.fansidea.data.component.StaplerContents;
import com.zenralix.fansidea.data.component.ZenraLixFansIdeaDataComponents;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.custom.StapleProjectileEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stapler item - loads staples, binds books into Bound Books, and fires staples after charging.
 * <p>
 * Miraculous Strength enchantment: reduces cooldown + increases shoot speed
 */
public class StaplerItem extends Item {

    /**
     * These are the vanilla book items bindBook accepts, matched by item identity, so any
     * components on the book stack play no part.
     */
    private static final Set<Item> BOOK_ITEMS = Set.of(
            Items.BOOK,
            Items.WRITABLE_BOOK,
            Items.WRITTEN_BOOK,
            Items.ENCHANTED_BOOK,
            Items.KNOWLEDGE_BOOK
    );

    /**
     * Charge reaches its maximum of 1.0 after 20 ticks of holding; holding longer adds nothing.
     */
    private static final int MAX_CHARGE_TICKS = 20;
    private static final int COOLDOWN_TICKS = 10;  // Base cooldown

    /**
     * Swapped into the stack's ITEM_MODEL component to change how the stapler looks during each
     * phase.
     */
    private static final Identifier MODEL_DEFAULT = Identifier.fromNamespaceAndPath("tanglanfansidea", "stapler");
    private static final Identifier MODEL_CHARGING = Identifier.fromNamespaceAndPath("tanglanfansidea", "stapler_charging");
    private static final Identifier MODEL_FIRING = Identifier.fromNamespaceAndPath("tanglanfansidea", "stapler_firing");

    public StaplerItem(Identifier id) {
        super(new Properties()
                .stacksTo(1)
                .setId(ResourceKey.create(Registries.ITEM, id)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack staplerStack = player.getItemInHand(hand);
        StaplerContents contents = getContents(staplerStack);

        // The other hand decides the action, so the stapler works the same from either hand.
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherStack = player.getItemInHand(otherHand);

        // Right-click with staple item: load into stapler
        if (otherStack.getItem() instanceof StapleItem stapleItem && !contents.isFull()) {
            // Check order matters. With a full stapler, staples or a box in the other hand skip
            // the first two branches, and a loaded stapler then starts charging instead of
            // failing.
            return loadFromStapleItem(level, player, staplerStack, otherStack, contents, stapleItem, otherHand);
        }

        // Right-click with staple box: load one staple from box
        if (otherStack.getItem() instanceof StapleBoxItem && !contents.isFull()) {
            return loadFromBox(level, player, staplerStack, otherStack, contents);
        }

        // Right-click with book: bind book (requires staples)
        if (isBook(otherStack) && !contents.isEmpty()) {
            // Binding needs at least one loaded staple, because bindBook spends one.
            return bindBook(level, player, staplerStack, otherStack, contents, otherHand);
        }

        // Otherwise, if the stapler has ammo: start charging
        if (!contents.isEmpty()) {
            // Starts a hold whose length releaseUsing later reads back through timeLeft. The
            // charging model is set only client-side here.
            player.startUsingItem(hand);
            if (level.isClientSide()) {
                staplerStack.set(DataComponents.ITEM_MODEL, MODEL_CHARGING);
            }
            return InteractionResult.CONSUME;
        }

        // Reached only with an empty stapler and no staple or box in the other hand.
        return InteractionResult.FAIL;
    }

    private InteractionResult loadFromStapleItem(Level level, Player player,
                                                 ItemStack staplerStack, ItemStack otherStack,
                                                 StaplerContents contents, StapleItem stapleItem,
                                                 InteractionHand otherHand) {
        // The client returns SUCCESS before any change; the server performs the load.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        StaplerContents newContents = contents.addStaple(stapleItem.getStapleType());
        setContents(staplerStack, newContents);

        // The staple stack in the other hand loses exactly one item per click. When it runs out,
        // the hand is explicitly cleared.
        otherStack.shrink(1);
        if (otherStack.isEmpty()) {
            player.setItemInHand(otherHand, ItemStack.EMPTY);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.CHAIN_PLACE, SoundSource.PLAYERS, 0.5F, 1.0F);

        return InteractionResult.SUCCESS;
    }

    private InteractionResult loadFromBox(Level level, Player player,
                                          ItemStack staplerStack, ItemStack boxStack,
                                          StaplerContents contents) {
        StapleBoxContents boxContents = boxStack.getOrDefault(
                ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(),
                StapleBoxContents.EMPTY);

        // Runs before the client check, so an empty box fails on both sides.
        if (boxContents.isEmpty()) {
            return InteractionResult.FAIL;
        }

        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // Transfer 1 staple from box to stapler
        StaplerContents.StapleType type = boxContents.stapleType().orElseThrow();
        // The box holds a single staple type, so that one type is added to the stapler.
        StaplerContents newContents = contents.addStaple(type);
        setContents(staplerStack, newContents);

        // The stapler is written first and the box second; both are set as new component values,
        // not mutated.
        StapleBoxContents newBoxContents = boxContents.removeOne();
        boxStack.set(ZenraLixFansIdeaDataComponents.STAPLE_BOX_CONTENTS.get(), newBoxContents);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.CHAIN_PLACE, SoundSource.PLAYERS, 0.5F, 1.0F);

        return InteractionResult.SUCCESS;
    }

    private InteractionResult bindBook(Level level, Player player,
                                       ItemStack staplerStack, ItemStack otherStack,
                                       StaplerContents contents, InteractionHand otherHand) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // One staple is consumed per binding. The whole other-hand stack is replaced by a single
        // Bound Book, so a stack of several books yields one.
        setContents(staplerStack, contents.removeFirst());
        player.setItemInHand(otherHand, new ItemStack(ZenraLixFansIdeaItems.BOUND_BOOK.get()));

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ANVIL_USE, SoundSource.PLAYERS, 0.5F, 1.5F);

        return InteractionResult.SUCCESS;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The hold lasts so long that in practice it ends only on release; releaseUsing subtracts
        // timeLeft from this value to find the ticks held.
        return 72000;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Only players can fire; for other users nothing changes.
        if (!(entity instanceof Player player)) {
            return false;
        }

        // Immediately set firing model for visual feedback
        stack.set(DataComponents.ITEM_MODEL, MODEL_FIRING);

        // The firing model has already been set on both sides. The client stops here, and the
        // server does the actual shot.
        if (level.isClientSide()) {
            return true;
        }

        // Example: releasing after 10 ticks gives useTime 10 and charge 0.5. Releasing after 30
        // ticks is capped at 1.0.
        int useTime = getUseDuration(stack, entity) - timeLeft;
        float charge = Math.min((float) useTime / MAX_CHARGE_TICKS, 1.0f);

        StaplerContents contents = getContents(stack);
        // An empty stapler fires nothing, though the firing model has already been set.
        if (contents.isEmpty()) {
            return false;
        }

        // Get enchantment level
        ItemEnchantments enchantments = stack.getOrDefault(
                DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        // Resolves the enchantment through the level's registry. If the entry is absent or the
        // stack lacks the enchantment, the level is 0.
        int enchantLevel = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ZenraLixFansIdeaEnchantments.MIRACULOUS_STRENGTH)
                .map(enchantments::getLevel)
                .orElse(0);

        // Fire first staple
        StaplerContents.StapleType toFire = contents.peekFirst();
        // The staple is read before removal, so the projectile matches the staple taken out.
        setContents(stack, contents.removeFirst());

        // Create projectile with enchantment level
        StapleProjectileEntity staple = StapleProjectileEntity.create(level, player, toFire, enchantLevel);

        // Base velocity with charge
        Vec3 look = player.getLookAngle();
        // Example: charge 0.5 with enchantment level 2 gives base velocity 1.75, final velocity
        // 2.75 and inaccuracy 0.75. A full charge halves the spread to 0.5.
        float baseVelocity = 1.0f + charge * 1.5f;

        // Enchantment increases shoot speed (+0.5 per level)
        float velocity = baseVelocity + enchantLevel * 0.5f;
        float inaccuracy = 1.0f - charge * 0.5f;

        staple.shoot(look.x, look.y, look.z, velocity, inaccuracy);
        level.addFreshEntity(staple);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS,
                0.8f + charge * 0.4f, 1.2f);

        stack.set(DataComponents.ITEM_MODEL, MODEL_FIRING);

        // The cooldown is 10 ticks at level 0, 7 at level 1, and the 5-tick floor from level 2
        // upward.
        int cooldown = Math.max(5, COOLDOWN_TICKS - enchantLevel * 3);
        player.getCooldowns().addCooldown(stack, cooldown);

        return true;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity,
                              EquipmentSlot slot) {
        // Runs only on the server, because ServerLevel is passed in. It is the only place the
        // model returns to default.
        if (entity instanceof Player player) {
            boolean onCooldown = player.getCooldowns().isOnCooldown(stack);

            var currentModel = stack.get(DataComponents.ITEM_MODEL);
            // Counts any item in use in the main hand as charging, whichever item it is.
            boolean isCharging = player.isUsingItem()
                    && player.getUsedItemHand() == InteractionHand.MAIN_HAND;

            if (!onCooldown && !isCharging) {
                // Writes the component only when it differs, so nothing changes on each tick once
                // the model is already default.
                if (currentModel == null || !currentModel.equals(MODEL_DEFAULT)) {
                    stack.set(DataComponents.ITEM_MODEL, MODEL_DEFAULT);
                }
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> textConsumer, TooltipFlag tooltipFlag) {
        StaplerContents contents = stack.getOrDefault(
                ZenraLixFansIdeaDataComponents.STAPLER_CONTENTS.get(),
                StaplerContents.EMPTY);

        // Shows the number of loaded staples against a fixed figure of 64.
        textConsumer.accept(Component.translatable(
                "item.tanglanfansidea.stapler.ammo",
                contents.size(),
                64
        ));
    }

    private static boolean isBook(ItemStack stack) {
        return BOOK_ITEMS.contains(stack.getItem());
    }

    /**
     * A stack without the component reads as EMPTY; nothing is written until setContents is
     * called.
     */
    public static StaplerContents getContents(ItemStack stack) {
        return stack.getOrDefault(ZenraLixFansIdeaDataComponents.STAPLER_CONTENTS.get(), StaplerContents.EMPTY);
    }

    /**
     * Replaces the whole contents value. Every load, bind and shot goes through here.
     */
    public static void setContents(ItemStack stack, StaplerContents contents) {
        stack.set(ZenraLixFansIdeaDataComponents.STAPLER_CONTENTS.get(), contents);
    }
}
