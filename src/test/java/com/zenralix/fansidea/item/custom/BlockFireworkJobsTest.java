/*
 * Lights blocks with the block-firework flint and steel through useOn, then follows the launched
 * BlockFireworkEntity to its burst. It checks the block state the firework carries, the single
 * payload sent to the players tracking it, and the pieces the client makes from that payload. The
 * client part puts a fresh ClientLevel in place, delivers the payload through NetworkRegistry, and
 * reads the pieces from a render-state extraction by reflection on BlockFireworkBurstHandler's
 * private key. The finally block ticks once with no level and then restores the earlier one. A
 * second test shows that bedrock, a fuse block and air are refused with PASS and cost no
 * durability.
 */
package com.zenralix.fansidea.item.custom;

import static org.junit.jupiter.api.Assertions.*;
import static com.zenralix.fansidea.item.ZenraLixFansIdeaItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.custom.BlockFireworkEntity;
import com.zenralix.fansidea.handler.BlockFireworkBurstHandler;
import com.zenralix.fansidea.network.blockfirework.BlockFireworkExplosionPayload;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** J70: the block-firework flint and steel launches a block that bursts into mini blocks. */
class BlockFireworkJobsTest extends ModTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Puts the lighter in the main hand and calls useOn with a hit on the top face at the block's
     * center, as a click on that block would, returning the item's result.
     */
    private static InteractionResult light(ServerLevel level, ServerPlayer player, ItemStack lighter, BlockPos pos) {
        player.setItemInHand(MAIN_HAND, lighter);
        return lighter.getItem().useOn(new UseOnContext(player, MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    @Test
    void j70LitBlockRisesThenBurstsIntoMiniBlocksOnTheClient() throws Exception {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 5, 64, 0);
        level.setBlock(POS, Blocks.COBBLESTONE.defaultBlockState(), 3);
        ItemStack lighter = new ItemStack(BLOCK_FIREWORK_FLINT_AND_STEEL.get());

        // SUCCESS clears the block and costs one point of durability.
        assertEquals(SUCCESS, light(level, player, lighter, POS));
        assertTrue(level.getBlockState(POS).isAir());
        assertEquals(1, lighter.getDamageValue());
        BlockFireworkEntity firework = level.getEntitiesOfClass(BlockFireworkEntity.class, new AABB(POS).inflate(1)).getFirst();
        // The firework carries the very same state instance that was taken from the block.
        assertSame(Blocks.COBBLESTONE.defaultBlockState(), firework.getBlockState());

        tick(19);
        // After 19 ticks it is still present and above y 70, more than 6 blocks over its start at
        // y 64.
        assertTrue(!firework.isRemoved() && firework.getY() > 70, "still climbing");
        // With 32 ticks in all, it must have burst by now.
        tick(13);
        assertTrue(firework.isRemoved(), "bursts within 20 to 31 ticks");
        List<PacketDistributor.Sent> sent = PacketDistributor.getSent();
        assertEquals(1, sent.size());
        // The receiver is the firework entity, so the packet goes to whoever tracks it.
        assertSame(firework, sent.getFirst().receiver(), "to the players tracking it");
        BlockFireworkExplosionPayload burst = (BlockFireworkExplosionPayload) sent.getFirst().payload();
        assertSame(Blocks.COBBLESTONE.defaultBlockState(), burst.blockState());
        // The burst is centered half a block above the firework's final Y.
        assertEquals(firework.getY() + 0.5, burst.y(), 1.0E-9);

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel before = minecraft.level;
        try {
            // The handler needs a client level; a fresh one built from the server's registries
            // holds only the pieces from this burst.
            minecraft.level = new ClientLevel(Level.OVERWORLD, server().registryAccess());
            NetworkRegistry.handleOnClient(burst, player);
            List<?> pieces = extract();
            // The payload yields 24 pieces at the full particle setting.
            assertEquals(24, pieces.size(), "24 pieces at the full particle setting");
            // Thirty-five client ticks outlast the longest life of 34 ticks.
            for (int i = 0; i < 35; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertNull(extract(), "every piece lives 26 to 34 ticks");
        } finally {
            minecraft.level = null;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            minecraft.level = before;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<?> extract() throws ReflectiveOperationException {
        LevelRenderState state = new LevelRenderState();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(state, new Camera(), Minecraft.getInstance().getDeltaTracker()));
        Field key = BlockFireworkBurstHandler.class.getDeclaredField("RENDER_PARTICLES_KEY");
        key.setAccessible(true);
        return state.getRenderData((ContextKey<List<?>>) key.get(null));
    }

    /** Only plain model blocks launch: not block entities, unbreakable blocks or air. */
    @Test
    void onlyPlainBreakableModelBlocksLaunch() {
        ServerLevel level = newLevel();
        ServerPlayer player = join(level, 5, 64, 0);
        ItemStack lighter = new ItemStack(BLOCK_FIREWORK_FLINT_AND_STEEL.get());
        // The white fuse block stands for the block-entity case.
        BlockState fuse = ZenraLixFansIdeaBlocks.FUSES.get(net.minecraft.world.item.DyeColor.WHITE).get().defaultBlockState();
        // Each case places the block, expects PASS with the state as the failure message, and
        // expects the same state to remain.
        for (BlockState state : List.of(Blocks.BEDROCK.defaultBlockState(), fuse, Blocks.AIR.defaultBlockState())) {
            level.setBlock(POS, state, 3);
            assertEquals(PASS, light(level, player, lighter, POS), state.toString());
            assertSame(state, level.getBlockState(POS));
        }
        // None of the three refusals costs durability.
        assertEquals(0, lighter.getDamageValue());
        // No firework spawns within 2 blocks of the position.
        assertTrue(level.getEntitiesOfClass(BlockFireworkEntity.class, new AABB(POS).inflate(2)).isEmpty());
    }
}
