/*
 * Exercises the Iron Kao ability carried by an enchanted elytra in the chest slot. A start payload
 * begins a timed animation whose kao moment at tick 10 flings and hurts entities to the player's
 * right. From enchantment level 2 it adds a chain of explosions, and from level 3 it turns nearby
 * blocks into falling blocks, all sized by the power value the iron_kao command sets. The tests
 * feed payloads to the server handler, advance time with tick, and read motion, health, block
 * states and the sync packets PacketDistributor collected.
 */
package com.zenralix.fansidea.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.animastate.IronKaoAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.handler.IronKaoKeyHandler;
import com.zenralix.fansidea.network.ironkao.IronKaoStartPayload;
import com.zenralix.fansidea.network.ironkao.IronKaoSyncPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** J30: the Iron Kao key; the kao effects that stack by enchantment level and scale with the power rule. */
class IronKaoJobsTest extends ModTest {
    /**
     * Package-private and static so HeadbuttJobsTest can import it; it only binds
     * JobSupport.enchanted to this test server.
     */
    static ItemStack enchanted(Item item, ResourceKey<Enchantment> key, int level) {
        return JobSupport.enchanted(server(), item, key, level);
    }

    /**
     * Built with the constructor and added at y 64, level with the player, starting with zero
     * motion and 20 health to compare against.
     */
    private static Zombie zombie(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level);
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j30PressFlingsWhatStandsToTheRightAtKaoThenEnds() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5); // yaw 0 looks to +Z, so the right side is -X
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, ZenraLixFansIdeaEnchantments.IRON_KAO, 1));
        // At x -1 the first zombie is 1.5 blocks to the right; the other, 2.5 blocks to the left,
        // must be left alone.
        Zombie right = zombie(level, -1.0, 0.5), left = zombie(level, 3.0, 0.5);
        level.setBlock(new BlockPos(-1, 65, 0), Blocks.STONE.defaultBlockState(), 3);

        List<CustomPacketPayload> fromClient = JobSupport.pressKey(server(), IronKaoKeyHandler.IRON_KAO_KEY);
        assertEquals(List.of(new IronKaoStartPayload()), fromClient);
        NetworkRegistry.handleOnServer(fromClient.get(0), player);
        // The active sync carries the enchantment level, 1, and an animation tick of 0.
        assertTrue(JobSupport.sent().contains(new IronKaoSyncPayload(player.getId(), true, 1, 0)));
        tick(9);
        assertEquals(Vec3.ZERO, right.getDeltaMovement());
        tick(1); // the kao event sits at 0.5 s = tick 10
        // Worked example: |(-0.8, 1, 0)| = √1.64 ≈ 1.281, so the fling is about (-4.12, 5.15, 0).
        // Only x and y are compared.
        Vec3 dir = new Vec3(-0.8, 1, 0).normalize().scale(6.6); // power 1: 1 * (1 + 5.6)
        assertEquals(dir.x, right.getDeltaMovement().x, 1e-6);
        assertEquals(dir.y, right.getDeltaMovement().y, 1e-6);
        // The fling also costs one health point, while the left zombie gets neither motion nor
        // damage.
        assertEquals(19.0f, right.getHealth());
        assertEquals(Vec3.ZERO, left.getDeltaMovement());
        assertEquals(20.0f, left.getHealth());
        assertTrue(level.getBlockState(new BlockPos(-1, 65, 0)).is(Blocks.STONE)); // level 1 breaks no blocks

        // Sixty ticks after the press, the animation is over and an inactive sync for this player
        // has been sent.
        tick(50);
        assertFalse(player.getData(ZenraLixFansIdeaData.IRON_KAO_ANIMATION).isActive());
        assertTrue(JobSupport.sent().stream().anyMatch(p -> p instanceof IronKaoSyncPayload s && s.entityId() == player.getId() && !s.isActive()));
        // Cleared so the next check sees only the restart. A press right after the end is accepted
        // at once.
        PacketDistributor.getSent().clear();
        NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
        assertTrue(player.getData(ZenraLixFansIdeaData.IRON_KAO_ANIMATION).isActive());
    }

    @ParameterizedTest
    @ValueSource(ints = {2, 3})
    void kaoAddsAnExplosionChainFromLevel2AndFallingBlocksFromLevel3ScaledByPower(int enchantLevel) {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, ZenraLixFansIdeaEnchantments.IRON_KAO, enchantLevel));
        // near lies inside the block cube the kao affects to the right, far lies one block past
        // its edge, and bedrock lies inside it.
        BlockPos near = new BlockPos(-3, 65, 0), far = new BlockPos(-4, 65, 0), bedrock = new BlockPos(-1, 63, 0);
        level.setBlock(near, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(far, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(bedrock, Blocks.BEDROCK.defaultBlockState(), 3);
        // Listens on the global event bus, so it hears explosions from every level and must be
        // unregistered afterwards.
        JobSupport.Explosions explosions = new JobSupport.Explosions();
        NeoForge.EVENT_BUS.register(explosions);
        // Saved so the finally block can restore the game-wide power for the tests that follow.
        float power = com.zenralix.fansidea.command.custom.IronKaoRuleCommand.getIronKaoPower();
        run(server().createCommandSourceStack(), "tanglanfansidea iron_kao 0.5");
        try {
            NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
            tick(30);
        } finally {
            run(server().createCommandSourceStack(), "tanglanfansidea iron_kao " + power);
            NeoForge.EVENT_BUS.unregister(explosions);
        }
        // power 0.5: round(6 * 0.5) = 3 explosions of radius 1.25, 1.5 blocks apart going right from (-1, 65, 0.5)
        List<Explosion> mine = explosions.seen.stream().filter(e -> e.level() == level).toList();
        assertEquals(3, mine.size());
        for (int i = 0; i < 3; i++) {
            // The centres come out at x = -2.5, -4.0 and -5.5 for i = 0, 1 and 2.
            assertEquals(new Vec3(-1.0 - 1.5 * (i + 1), 65, 0.5), mine.get(i).center());
            assertEquals(1.25f, mine.get(i).radius());
        }
        // power 0.5: the cube to the right (centre (-1, 64, 0)) has half-size round(1.5) = 2
        boolean falls = enchantLevel >= 3;
        // At level 2 near stays stone, so the explosion chain alone did not clear it. At level 3
        // it is air, and one falling block entity sits within a block of it.
        assertEquals(falls, level.getBlockState(near).isAir());
        assertEquals(falls, level.getEntitiesOfClass(FallingBlockEntity.class, new net.minecraft.world.phys.AABB(near).inflate(1)).size() == 1);
        // The cube spans x -3 to 1, so far at x -4 stays. The bedrock at y 63 is inside the cube
        // yet stays too.
        assertTrue(level.getBlockState(far).is(Blocks.STONE));
        assertTrue(level.getBlockState(bedrock).is(Blocks.BEDROCK));
    }

    @Test
    void pressIsIgnoredWithAHeadbuttHelmetWithoutTheEnchantmentOrWhileActive() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 0.5, 64, 0.5);
        IronKaoAnimationState state = player.getData(ZenraLixFansIdeaData.IRON_KAO_ANIMATION);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
        assertFalse(state.isActive());
        player.setItemSlot(EquipmentSlot.CHEST, enchanted(Items.ELYTRA, ZenraLixFansIdeaEnchantments.IRON_KAO, 2));
        // Even with the enchantment present, a headbutt helmet in the head slot blocks the start.
        player.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.IRON_HELMET, ZenraLixFansIdeaEnchantments.HEADBUTT, 1));
        NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
        assertFalse(state.isActive());
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
        // The accepted press runs for three ticks, giving the animation tick of 3 that the
        // repeated press must not reset.
        tick(3);
        PacketDistributor.getSent().clear();
        NetworkRegistry.handleOnServer(new IronKaoStartPayload(), player);
        assertEquals(3, state.getAnimationTicks()); // not restarted
        assertTrue(JobSupport.sent().stream().noneMatch(p -> p instanceof IronKaoSyncPayload s && s.entityId() == player.getId()));
    }

    static void run(net.minecraft.commands.CommandSourceStack source, String command) {
        server().getCommands().performPrefixedCommand(source, command);
    }
}
