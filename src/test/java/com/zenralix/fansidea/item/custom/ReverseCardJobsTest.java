/*
 * Tests the reverse card items, both attached to an entity and used directly. Attached cards are
 * held in the UNO_ATTACH data attachment with a marker entity, act around their carrier when it
 * dies, and can stop a lethal blow; used cards reflect recorded hits, flip crop ages, smelt and
 * unsmelt items, skip time and flip weather, flip gravity, or swap places with the nearest mob.
 * Hits are fed in by posting damage events on the NeoForge event bus, and repeated uses reset the
 * item cooldown between calls.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.data.UnoAttachState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.entity.custom.UnoCardMarkerEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;

/** J61-J67: reverse cards, attached or used. */
class ReverseCardJobsTest extends ModTest {
    /**
     * Spawns a zombie at height 64 at the given x and z.
     */
    private static Zombie zombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Puts a fresh card in the main hand, requires its use to succeed, and returns the stack so
     * callers can check its damage or cooldown afterwards.
     */
    private static ItemStack use(ServerLevel level, ServerPlayer player, Item card) {
        ItemStack stack = new ItemStack(card);
        player.setItemInHand(MAIN_HAND, stack);
        assertEquals(SUCCESS, card.use(level, player, MAIN_HAND));
        return stack;
    }

    /**
     * Posts a post-damage event blaming the attacker with the original and final amounts equal,
     * which is how these tests give the cards hits to reflect.
     */
    private static void hit(LivingEntity victim, LivingEntity attacker, float amount) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(victim, victim.level().damageSources().mobAttack(attacker), amount, amount));
    }

    @Test
    void j61CardAttachesToAMobWithAMarkerAndSneakClickTakesItBack() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie zombie = zombieAt(level, 2, 0);
        Item nature = NATURE_UNO_REVERSE_CARD.get();
        ItemStack card = new ItemStack(nature);

        // Attaching uses up the card stack and spawns one marker entity near the zombie that
        // points at it by id.
        assertEquals(SUCCESS, nature.interactLivingEntity(card, player, zombie, MAIN_HAND));
        assertSame(nature, zombie.getData(ZenraLixFansIdeaData.UNO_ATTACH).card());
        assertTrue(card.isEmpty());
        List<UnoCardMarkerEntity> markers = level.getEntitiesOfClass(UnoCardMarkerEntity.class, new AABB(zombie.blockPosition()).inflate(4));
        assertEquals(1, markers.size());
        assertEquals(zombie.getId(), markers.getFirst().getAttachedId());
        ItemStack second = new ItemStack(SMELT_UNO_REVERSE_CARD.get());
        // The zombie already carries a card, so the second card is not taken and its count stays
        // 1.
        SMELT_UNO_REVERSE_CARD.get().interactLivingEntity(second, player, zombie, MAIN_HAND);
        assertEquals(1, second.getCount(), "one card per entity");

        player.setShiftKeyDown(true);
        // Sneaking with an empty hand takes the card back: the attachment is cleared, the marker
        // removed and the card returned to the inventory.
        nature.interactLivingEntity(ItemStack.EMPTY, player, zombie, MAIN_HAND);
        assertTrue(zombie.getData(ZenraLixFansIdeaData.UNO_ATTACH).isEmpty());
        assertTrue(markers.getFirst().isRemoved());
        assertTrue(player.getInventory().contains(new ItemStack(nature)));

        ItemStack own = new ItemStack(nature);
        player.setItemInHand(MAIN_HAND, own);
        // The player is still sneaking, so using the card attaches it to the player rather than
        // running its effect.
        nature.use(level, player, MAIN_HAND);
        assertSame(nature, player.getData(ZenraLixFansIdeaData.UNO_ATTACH).card(), "sneak-use puts it on yourself");
        // The white card passes when offered to the zombie, attaching nothing.
        assertEquals(PASS, WHITE_UNO_REVERSE_CARD.get().interactLivingEntity(
                new ItemStack(WHITE_UNO_REVERSE_CARD.get()), player, zombie, MAIN_HAND));
    }

    @Test
    void j61WhenTheCarrierDiesItsCardActsAroundIt() {
        ServerLevel level = newLevel();
        Zombie carrier = zombieAt(level, 0, 0);
        Zombie near = zombieAt(level, 3, 0);
        carrier.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.of(GRAVITY_UNO_REVERSE_CARD.get()));

        // Only the death event is posted; the carrier is not actually killed.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(carrier, level.damageSources().generic()));

        assertTrue(carrier.getData(ZenraLixFansIdeaData.UNO_ATTACH).isEmpty());
        // The card's effect reaches the zombie 3 blocks away, flipping its gravity from 0.08 to
        // -0.08, while the carrier keeps normal gravity and loses the card.
        assertEquals(-0.08, near.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
        assertEquals(0.08, carrier.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
    }

    @Test
    void j62HealthCardReflectsRecentHitsHealsAndTurnsTheOverhealIntoHealthBoost() {
        ServerLevel level = newLevel();
        tick(1);
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie a = zombieAt(level, 2, 0);
        Zombie b = zombieAt(level, -2, 0);
        // Health is set to 14 so that 6 is missing out of 20 before the card heals.
        player.setHealth(14.0F);
        hit(player, a, 15.0F);
        hit(player, b, 15.0F);

        ItemStack card = use(level, player, HEALTH_UNO_REVERSE_CARD.get());

        // Each zombie takes its own 15 back, falling from 20 to 5.
        assertEquals(5.0F, a.getHealth(), 1.0E-4);
        assertEquals(5.0F, b.getHealth(), 1.0E-4);
        assertEquals(20.0F, player.getHealth(), 1.0E-4);
        // 30 reflected, 6 missing: 24 over, 12 hearts, level 3
        assertEquals(2, player.getEffect(MobEffects.HEALTH_BOOST).getAmplifier());
        // One use costs one point of durability and starts a cooldown, during which a further use
        // passes.
        assertEquals(1, card.getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(card));
        assertEquals(PASS, card.getItem().use(level, player, MAIN_HAND));

        hit(player, a, 3.0F);
        // A zero-length cooldown clears the running one so the card can be used again at once.
        player.getCooldowns().addCooldown(card, 0);
        card.getItem().use(level, player, MAIN_HAND);
        // Only the new 3-point hit is reflected, taking a from 5 to 2; the two earlier 15-point
        // hits are not reflected again.
        assertEquals(2.0F, a.getHealth(), 1.0E-4, "each hit is reflected once only");
    }

    @Test
    void colouredCardReflectsItsOwnAndUncolouredHitsAsItsUnoDamage() {
        ServerLevel level = newLevel();
        tick(1);
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie blue = zombieAt(level, 2, 0);
        Zombie plain = zombieAt(level, -2, 0);
        // The blue zombie carries a blue card, so its hit counts as blue while the plain zombie's
        // hit has no colour.
        blue.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.of(BLUE_HEALTH_REVERSE_CARD.get()));
        player.setHealth(10.0F);
        hit(player, blue, 4.0F);
        hit(player, plain, 4.0F);

        use(level, player, RED_HEALTH_REVERSE_CARD.get());

        assertEquals(20.0F, blue.getHealth(), "a blue hit is kept from a red card");
        assertEquals(16.0F, plain.getHealth(), 1.0E-4);
        // Only the plain zombie's 4 is reflected and healed: it drops from 20 to 16 and the player
        // rises from 10 to 14.
        assertEquals(14.0F, player.getHealth(), 1.0E-4);
    }

    @Test
    void attachedHealthCardStopsALethalBlowAndReturnsItToTheAttacker() {
        ServerLevel level = newLevel();
        tick(1);
        ServerPlayer attacker = join(level, 0, 64, 0);
        Zombie holder = zombieAt(level, 1, 0);
        holder.setHealth(5.0F);
        holder.setData(ZenraLixFansIdeaData.UNO_ATTACH, UnoAttachState.of(HEALTH_UNO_REVERSE_CARD.get()));

        // The holder has 5 health, so a 4-point blow is not lethal and its damage is left
        // unchanged.
        LivingDamageEvent.Pre light = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(holder, level.damageSources().playerAttack(attacker), 4.0F));
        assertEquals(4.0F, light.getNewDamage(), "not lethal: left alone");
        LivingDamageEvent.Pre lethal = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(holder, level.damageSources().playerAttack(attacker), 8.0F));

        // An 8-point blow would kill, so its damage becomes 0 and the same 8 hits the attacker, 20
        // - 8 = 12, and the card is spent.
        assertEquals(0.0F, lethal.getNewDamage());
        assertEquals(12.0F, attacker.getHealth(), 1.0E-4);
        assertTrue(holder.getData(ZenraLixFansIdeaData.UNO_ATTACH).isEmpty(), "the card is used up");
    }

    @Test
    void j63NatureCardFlipsRipeCropsToSeedlingsAndTheRestToRipeWithinItsRange() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        CropBlock crop = ZenraLixFansIdeaBlocks.GARLIC_CROP.get();
        // A ripe garlic crop 1 block away, an age-2 crop about 3.6 blocks away and another 9
        // blocks away.
        level.setBlock(new BlockPos(1, 64, 0), crop.getStateForAge(crop.getMaxAge()), 3);
        level.setBlock(new BlockPos(-3, 64, 2), crop.getStateForAge(2), 3);
        level.setBlock(new BlockPos(9, 64, 0), crop.getStateForAge(2), 3);

        use(level, player, NATURE_UNO_REVERSE_CARD.get());

        assertEquals(0, crop.getAge(level.getBlockState(new BlockPos(1, 64, 0))));
        assertEquals(crop.getMaxAge(), crop.getAge(level.getBlockState(new BlockPos(-3, 64, 2))));
        assertEquals(2, crop.getAge(level.getBlockState(new BlockPos(9, 64, 0))), "out of range");
    }

    @Test
    void j64SmeltCardSmeltsTheInventoryAndUnsmeltsNearbyItems() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        AbstractCookingRecipe oreToDiamond = new AbstractCookingRecipe(Ingredient.of(Items.DIAMOND_ORE), new ItemStack(Items.DIAMOND)) {
            @Override public RecipeSerializer<? extends AbstractCookingRecipe> getSerializer() { return null; }
        };
        level.recipeAccess().recipeMap().add(RecipeType.SMELTING, new RecipeHolder<>(
                ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("test", "diamond")), oreToDiamond));
        player.getInventory().setItem(5, new ItemStack(Items.DIAMOND_ORE, 3));
        // Two loose diamonds lie about 4.2 blocks from the player, close enough to be turned back
        // into ore.
        ItemEntity loose = new ItemEntity(level, 3, 64, 3, new ItemStack(Items.DIAMOND, 2));
        level.addFreshEntity(loose);

        use(level, player, SMELT_UNO_REVERSE_CARD.get());

        // The three diamond ore in slot 5 become three diamonds, one for one, and the loose
        // diamonds become two diamond ore.
        assertSame(Items.DIAMOND, player.getInventory().getItem(5).getItem());
        assertEquals(3, player.getInventory().getItem(5).getCount());
        assertSame(Items.DIAMOND_ORE, loose.getItem().getItem());
        assertEquals(2, loose.getItem().getCount());
    }

    @Test
    void j65WeatherCardSkipsHalfADayAndFlipsThunderOnlyWhileItRains() {
        // This test runs on the server's overworld, so it records clock time and weather first and
        // puts them back in the finally block, keeping other tests unaffected.
        ServerLevel overworld = server().overworld();
        Holder<WorldClock> clock = overworld.registryAccess().get(WorldClocks.OVERWORLD).orElseThrow();
        long before = overworld.getOverworldClockTime();
        boolean rained = overworld.isRaining(), thundered = overworld.isThundering();
        try {
            ServerPlayer player = join(overworld, 0, 64, 0);
            ItemStack card = use(overworld, player, WEATHER_UNO_REVERSE_CARD.get());
            // The clock moves forward by 12000 ticks, half of a 24000-tick day.
            assertEquals(before + 12000, overworld.getOverworldClockTime());
            assertFalse(overworld.isRaining(), "clear weather stays clear");

            // Starts rain with no thunder for the second use, which must turn thunder on.
            server().setWeatherParameters(0, 100, true, false);
            player.getCooldowns().addCooldown(card, 0);
            use(overworld, player, WEATHER_UNO_REVERSE_CARD.get());
            assertTrue(overworld.isRaining());
            assertTrue(overworld.isThundering());
        } finally {
            overworld.clockManager().setTotalTicks(clock, before);
            server().setWeatherParameters(0, 0, rained, thundered);
        }
    }

    @Test
    void j66GravityCardFlipsTheUserAndMobsInRangeAndFlipsThemBack() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        Zombie near = zombieAt(level, 4, 0);
        Zombie far = zombieAt(level, 20, 0);

        // The zombie 4 blocks away is flipped with the player; the one 20 blocks away is out of
        // range and keeps gravity 0.08.
        ItemStack card = use(level, player, GRAVITY_UNO_REVERSE_CARD.get());
        assertEquals(-0.08, player.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
        assertEquals(-0.08, near.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
        assertEquals(0.08, far.getAttributeValue(Attributes.GRAVITY), 1.0E-9);

        player.getCooldowns().addCooldown(card, 0);
        // A second use flips both the player and the near zombie back to the normal 0.08.
        card.getItem().use(level, player, MAIN_HAND);
        assertEquals(0.08, player.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
        assertEquals(0.08, near.getAttributeValue(Attributes.GRAVITY), 1.0E-9);
    }

    @Test
    void j67SwapCardTradesPlacesWithTheNearestMob() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        // The zombie at (3, 1) is about 3.16 blocks away and nearer than the one 6 blocks away, so
        // it is the one picked.
        Zombie nearest = zombieAt(level, 3, 1);
        Zombie other = zombieAt(level, -6, 0);

        use(level, player, SWAP_UNO_REVERSE_CARD.get());

        // The player and the nearest zombie trade x and z, while the farther zombie stays at x =
        // -6.
        assertEquals(3.0, player.getX());
        assertEquals(1.0, player.getZ());
        assertEquals(0.0, nearest.getX());
        assertEquals(-6.0, other.getX());
    }
}
