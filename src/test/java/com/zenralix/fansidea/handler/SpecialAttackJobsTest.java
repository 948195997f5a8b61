/*
 * Checks the glass drill and the attack enchantments by posting block-break and attack events
 * directly. The drill cancels the break and drops glass whole, while other blocks it breaks vanish
 * with no drop. Each block costs the drill one durability. The attack handler acts at most once
 * per player per game tick. For that reason the enchantment tests use levels whose game time comes
 * from a shared counter and is advanced by hand between attacks.
 */
package com.zenralix.fansidea.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.JobSupport;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.handler.balloon.BalloonJobsTest;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.junit.jupiter.api.Test;

/** J100-J101: the glass drill, and the trick enchantments that act when a mob is hit. */
class SpecialAttackJobsTest extends ModTest {
    /**
     * Shared by all timed levels. Each getAndIncrement hands out a value that no other timed level
     * has had.
     */
    private static final AtomicLong GAME_TIME = new AtomicLong(1_000_000_000L);

    /** A level whose game time is unique among all levels (the handler acts once per game tick); not ticked. */
    static final class TimedLevel extends ServerLevel {
        TimedLevel() {
            super(server(), ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")),
                    Identifier.fromNamespaceAndPath("test", "special_attack")));
            // Gives each new level its own starting game time.
            nextTick();
        }

        void nextTick() {
            // Sets the level's game time directly, which moves the attack handler on to a new tick
            // without ticking the level.
            gameTime = GAME_TIME.getAndIncrement();
        }
    }

    static ItemStack enchanted(ServerLevel level, ResourceKey<Enchantment> key) {
        // Builds a diamond sword with level 1 of the given enchantment from the server's
        // registries.
        return JobSupport.enchanted(level.getServer(), Items.DIAMOND_SWORD, key, 1);
    }

    ServerPlayer attacker(TimedLevel level, ResourceKey<Enchantment> key) {
        // Standing at 0.5, 64, 0.5 puts the player's feet in the block column at 0, 0, which the
        // pillar, roof and water asserts check.
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(level, key));
        return player;
    }

    static void attack(ServerPlayer player, Entity target) {
        // Only the event handlers run; no real attack or damage takes place.
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
    }

    @Test
    void j100GlassDrillBreaksGlassIntactAndLetsOtherBlocksVanish() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0, 64, 0);
        ItemStack drill = new ItemStack(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, drill);
        BlockPos glass = new BlockPos(2, 64, 0), stone = new BlockPos(4, 64, 0);
        level.setBlockAndUpdate(glass, Blocks.GLASS.defaultBlockState());
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        // The drill cancels the game's break, removes the glass itself, drops a glass item nearby,
        // and takes one durability.
        BreakBlockEvent event = NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, glass, level.getBlockState(glass), player));
        assertTrue(event.isCanceled());
        assertTrue(level.getBlockState(glass).isAir());
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(glass).inflate(1)).getFirst();
        assertTrue(drop.getItem().is(Items.GLASS));
        assertEquals(1, drill.getDamageValue());

        // Stone also disappears, but the only item entity nearby is still the glass, so stone
        // drops nothing.
        NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, stone, level.getBlockState(stone), player));
        assertTrue(level.getBlockState(stone).isAir());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(10)).size());
        assertEquals(2, drill.getDamageValue());

        // Any other tool leaves breaking to the game.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        level.setBlockAndUpdate(glass, Blocks.GLASS.defaultBlockState());
        // With another tool the event is not canceled, and posting it alone does not remove the
        // block.
        assertFalse(NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, glass, level.getBlockState(glass), player)).isCanceled());
        assertTrue(level.getBlockState(glass).is(Blocks.GLASS));
    }

    @Test
    void j101TripleBlockAttackRaisesAStonePillarUnderTheAttacker() {
        TimedLevel level = new TimedLevel();
        ServerPlayer player = attacker(level, ZenraLixFansIdeaEnchantments.TRIPLE_BLOCK_ATTACK);
        // The golem stands 3 blocks away. The player is raised from 64 to 67 on stone at y 64 to
        // 66 in its own column.
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.IRON_GOLEM, 3.5, 64, 0.5));
        assertEquals(67.0, player.getY());
        for (int y = 64; y <= 66; y++) assertTrue(level.getBlockState(new BlockPos(0, y, 0)).is(Blocks.STONE));
        // Already at least three blocks above the golem: no new pillar.
        level.nextTick();
        // At y 70 the player is 6 blocks above the golem at 64, which already meets the
        // three-block rule.
        player.setPos(0.5, 70, 0.5);
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.IRON_GOLEM, 3.5, 64, 0.5));
        assertEquals(70.0, player.getY());
        // The same enchantment does nothing to other mobs.
        level.nextTick();
        player.setPos(10.5, 64, 0.5);
        // The zombie is not a golem, so the player stays at 64.
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 12, 64, 0));
        assertEquals(64.0, player.getY());
    }

    @Test
    void evilTwoBlockManRoofsTheAttackerUnlessTheSpaceIsTaken() {
        TimedLevel level = new TimedLevel();
        ServerPlayer player = attacker(level, ZenraLixFansIdeaEnchantments.EVIL_TWO_BLOCK_MAN);
        // Hitting an enderman fills the 3 by 3 ring at y 66, two blocks above the player's feet,
        // with stone.
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.ENDERMAN, 3, 64, 0));
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) assertTrue(level.getBlockState(new BlockPos(dx, 66, dz)).is(Blocks.STONE));
        level.nextTick();
        player.setPos(20.5, 64, 0.5);
        BlockState glass = Blocks.GLASS.defaultBlockState();
        // Glass takes one of the nine roof cells around column 20, 0. The roof is then not built,
        // so even the center cell stays air.
        level.setBlockAndUpdate(new BlockPos(21, 66, 1), glass);
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.ENDERMAN, 23, 64, 0));
        assertTrue(level.getBlockState(new BlockPos(20, 66, 0)).isAir());
    }

    @Test
    void releaseWaterFloodsTheAttackersFeetAndGarlicMakesTheVictimVomit() {
        TimedLevel level = new TimedLevel();
        ServerPlayer player = attacker(level, ZenraLixFansIdeaEnchantments.RELEASE_WATER);
        attack(player, BalloonJobsTest.spawn(level, EntityTypes.CREEPER, 3, 64, 0));
        // The block at the attacker's feet becomes water.
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.WATER));

        level.nextTick();
        // A new tick is needed before the same player's next attack counts.
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(level, ZenraLixFansIdeaEnchantments.GARLIC));
        Zombie zombie = BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 3, 64, 0);
        attack(player, zombie);
        MobEffectInstance vomiting = zombie.getEffect(ZenraLixFansIdeaEffects.VOMITING);
        // Garlic gives the victim 200 ticks of vomiting at amplifier 0.
        assertEquals(200, vomiting.getDuration());
        assertEquals(0, vomiting.getAmplifier());
        // One attack per player and game tick: a second one in the same tick is ignored, another player's is not.
        Zombie second = BalloonJobsTest.spawn(level, EntityTypes.ZOMBIE, 5, 64, 0);
        // The same player's second attack in this tick is ignored.
        attack(player, second);
        assertNull(second.getEffect(ZenraLixFansIdeaEffects.VOMITING));
        // A newly joined player with a garlic sword attacking in the same tick is not blocked by
        // the first player's attack.
        attack(attacker(level, ZenraLixFansIdeaEnchantments.GARLIC), second);
        assertEquals(200, second.getEffect(ZenraLixFansIdeaEffects.VOMITING).getDuration());
    }
}
