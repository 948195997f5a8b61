/*
 * Checks two player moves that the server starts from payloads. The kick charges one level per
 * quarter second while held, up to five. A release, or reaching its 1.4 s frame on its own, jumps
 * to the kick, and the 1.5 s clip ends two ticks later. The slide starts only from the ground,
 * moves along the look for 20 ticks and then refuses new starts for 5. Each step is confirmed
 * through the state attachment and the sync payloads PacketDistributor recorded.
 */
package com.zenralix.fansidea.animation;

import static com.zenralix.fansidea.animation.JobSupport.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.ModTest;
import com.zenralix.fansidea.animation.animastate.KickAnimationState;
import com.zenralix.fansidea.animation.animastate.SlideAnimationState;
import com.zenralix.fansidea.data.ZenraLixFansIdeaData;
import com.zenralix.fansidea.network.kick.KickStartPayload;
import com.zenralix.fansidea.network.kick.KickSyncPayload;
import com.zenralix.fansidea.network.slide.SlideStartPayload;
import com.zenralix.fansidea.network.slide.SlideSyncPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J33 (charged kick: press charges by the timeline, release kicks) and J34 (slide along the look, then a cooldown). */
class KickSlideJobsTest extends ModTest {
    @Test
    void j33PressChargesOneLevelPerQuarterSecondAndReleaseKicksAtTheReachedLevel() {
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        int id = player.getId();
        // Read against the state checks below, each KickSyncPayload holds the id, the charge
        // level, active, kick triggered and the animation tick, so this one is level 0, active,
        // not kicked, tick 0.
        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_PRESS), player);
        assertTrue(sent().contains(new KickSyncPayload(id, 0, true, false, 0)));
        // At 20 ticks a second, 0.25 s and 0.5 s are ticks 5 and 10, so level 2 is reached and
        // synced at tick 10.
        tick(12); // charge events at 0.25 s and 0.5 s
        KickAnimationState state = player.getData(ZenraLixFansIdeaData.KICK_ANIMATION);
        assertEquals(2, state.getChargeLevel());
        assertTrue(sent().contains(new KickSyncPayload(id, 2, true, false, 10)));
        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_RELEASE), player);
        // Frame 28 is 1.4 s, and releasing skips the rest of the charge timeline.
        assertTrue(sent().contains(new KickSyncPayload(id, 2, true, true, 28))); // jumps to the kick frame
        // 28 + 2 = 30 ticks is the clip's end: the state goes inactive but keeps its charge level.
        tick(2);
        assertFalse(state.isActive());
        assertEquals(2, state.getChargeLevel());
        assertTrue(sent().contains(new KickSyncPayload(id, 2, false, true, 0)));
    }

    @Test
    void kickHeldToTheEndChargesToFiveAndKicksAndAReleaseWithoutChargeKicksAtOne() {
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        int id = player.getId();
        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_PRESS), player);
        // Charges at ticks 5, 10, 15, 20 and 25 reach level 5, and with no release the kick fires
        // at tick 28 by itself.
        tick(30); // 1.5 s clip: five charges, the kick at 1.4 s, then the end
        assertTrue(sent().contains(new KickSyncPayload(id, 5, true, true, 28)));
        assertTrue(sent().contains(new KickSyncPayload(id, 5, false, true, 0)));
        KickAnimationState state = player.getData(ZenraLixFansIdeaData.KICK_ANIMATION);
        assertFalse(state.isActive());

        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_PRESS), player);
        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_PRESS), player); // ignored while active
        // Two ticks is before the first charge at tick 5, yet the release kicks at level 1, the
        // minimum.
        tick(2);
        NetworkRegistry.handleOnServer(new KickStartPayload(id, KickStartPayload.ACTION_RELEASE), player);
        assertEquals(1, state.getChargeLevel());
        assertTrue(state.isKickTriggered());
        assertEquals(28, state.getAnimationTicks());
    }

    @Test
    void j34SlideGoesAlongTheLookFor20TicksThenCoolsDownFor5() {
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        // A yaw of 90 points the look at -X, and the slide direction is compared as that unit
        // vector.
        player.setYRot(90); // looking to -X
        // Set by hand because a freshly joined player is not on the ground, which
        // slideNeedsTheGround relies on.
        player.setOnGround(true);
        NetworkRegistry.handleOnServer(new SlideStartPayload(player.getId()), player);
        SlideAnimationState state = player.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION);
        assertTrue(state.isActive());
        assertEquals(0, new Vec3(-1, 0, 0).distanceTo(state.getSlideDirection()), 1e-6);
        assertTrue(sent().contains(new SlideSyncPayload(player.getId(), true)));
        // Still active after 19 ticks, ended on the 20th.
        tick(19);
        assertTrue(state.isActive());
        tick(1);
        assertFalse(state.isActive());
        assertTrue(sent().contains(new SlideSyncPayload(player.getId(), false)));
        PacketDistributor.getSent().clear();
        NetworkRegistry.handleOnServer(new SlideStartPayload(player.getId()), player);
        assertFalse(state.isActive()); // cooling down
        // Five ticks clear the cooldown, and the same press now starts a new slide.
        tick(5);
        assertFalse(state.isOnCooldown());
        NetworkRegistry.handleOnServer(new SlideStartPayload(player.getId()), player);
        assertTrue(state.isActive());
    }

    @Test
    void slideNeedsTheGround() {
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        NetworkRegistry.handleOnServer(new SlideStartPayload(player.getId()), player);
        assertFalse(player.getData(ZenraLixFansIdeaData.SLIDE_ANIMATION).isActive());
        assertTrue(sent().isEmpty());
    }
}
