/*
 * Checks that starting the mod leaves its config and registries in place, that server ticks drive
 * the task list in TickUtil, and that a server-starting event loads the default player animations.
 * The tick test shares the static task list and lock set with anything else the mod queued. It
 * therefore tracks its own tasks by identity and puts the other tasks back after posting the
 * stopping event.
 */
package com.zenralix.fansidea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.animation.BedrockAnimationManager;
import com.zenralix.fansidea.utils.TickUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.Test;

/** J01, J09, J10: the mod loads; its server tick runs queued tasks; its server start preloads the animations. */
class StartTest extends ModTest {
    @Test
    void modLoadsWithItsRegistersAndClientConfig() {
        // The first config of the container must be a client config whose spec is the very
        // Config.SPEC instance.
        assertEquals(ModConfig.Type.CLIENT, started.container().getConfigs().getFirst().getType());
        assertSame(Config.SPEC, started.container().getConfigs().getFirst().getSpec());
        assertEquals(78, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals(ZenraLixFansIdea.MODID)).count());
        assertSame(com.zenralix.fansidea.item.ZenraLixFansIdeaItems.IRON_BASIN.get(),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(ZenraLixFansIdea.MODID, "iron_basin")));
    }

    @Test // J09: a new task only records its first tick, then a counted task runs limit times and is removed
    void serverTickRunsCountedTasksAndStoppingRemovesTheRest() {
        List<Integer> runs = new ArrayList<>();
        // Anonymous task with a limit of 3 that logs the server's tick count on each run, through
        // the server field it inherits from the task type.
        TickUtil.CountedTask counted = new TickUtil.CountedTask(3) {
            @Override
            public void execute() {
                runs.add(server.getTickCount());
            }
        };
        TickUtil.addTask(counted);
        tick(1);
        assertTrue(runs.isEmpty());
        // Five more ticks outnumber the three runs; the runs land on consecutive ticks, for
        // example first = 42 gives [42, 43, 44].
        tick(5);
        int first = runs.getFirst();
        assertEquals(List.of(first, first + 1, first + 2), runs);
        assertFalse(TickUtil.tasks.contains(counted));

        // One live task per lock tag: a second task with a taken tag is removed at once.
        List<String> removed = new ArrayList<>();
        TickUtil.LockCountedTask holder = lockTask("t1_lock", removed, "holder");
        // Same tag as the holder, so adding it after the holder gets it removed at once.
        TickUtil.LockCountedTask rejected = lockTask("t1_lock", removed, "rejected");
        TickUtil.addTask(holder);
        TickUtil.addTask(rejected);
        assertEquals(List.of("rejected"), removed);
        tick(1);
        assertTrue(TickUtil.tasks.contains(holder));
        assertFalse(TickUtil.tasks.contains(rejected));

        // Stopping gives every remaining task its onRemove and empties the list.
        Set<TickUtil.Task> others = new HashSet<>(TickUtil.tasks);
        others.remove(holder);
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server()));
        TickUtil.tasks.addAll(others);
        // The rejected task was removed when it was added and the holder by the stopping event,
        // which gives this order.
        assertEquals(List.of("rejected", "holder"), removed);
        assertFalse(TickUtil.tasks.contains(holder));
        assertFalse(TickUtil.tickLocks.contains("t1_lock"));
    }

    @Test // J10
    void serverStartLoadsTheDefaultPlayerAnimations() {
        BedrockAnimationManager animations = BedrockAnimationManager.getInstance();
        // Clearing first ensures that anything present afterwards was loaded by the starting
        // event.
        animations.clear();
        assertTrue(animations.getAnimation("animation.default_player.kick").isEmpty());
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server()));
        for (String name : List.of("kick", "slide", "tumble", "roll", "iron_kao", "headbutt", "spin")) {
            assertTrue(animations.getAnimation("animation.default_player." + name).isPresent(), name);
        }
        assertTrue(animations.getGeoModel("geometry.default_player").isPresent());
    }

    private static TickUtil.LockCountedTask lockTask(String tag, List<String> removed, String name) {
        // A limit of 1000 keeps the task alive for the whole test; onRemove calls super first, so
        // the base removal still runs before the name is recorded.
        return new TickUtil.LockCountedTask(1000, tag) {
            @Override
            public void execute() {
            }

            @Override
            public void onRemove() {
                super.onRemove();
                removed.add(name);
            }
        };
    }
}
