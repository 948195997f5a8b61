/*
 * Runs the per-tick behavior of a worn helmet stack on the server. tick builds a head frame from
 * the wearer's yaw and pitch, then tickAssembly walks each helmet level and direction. For every
 * chain with a terminal it places an endpoint, tracks its recent positions and velocity, finds
 * touching entities and blocks, and passes all of it to the content handler chosen for the
 * terminal item. Per-wearer and per-endpoint state lives in the static WEARERS map between ticks.
 * Endpoints that disappear are cleaned up through their handler, and wearers not ticked for a
 * while are swept.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Server-side runtime evaluator for recursively nested helmet trajectories. */
public final class AssembledHelmetRuntime {
    public static final double KINETIC_TRIGGER_DEGREES_PER_TICK = 90.0D;
    public static final double KINETIC_REARM_DEGREES_PER_TICK = 15.0D;

    private static final int TRAJECTORY_POINTS = 4;

    /**
     * Keyed by entity UUID. Entries leave only through clear, which tick also calls for wearers
     * not ticked for more than 200 game ticks.
     */
    private static final Map<UUID, WearerRuntime> WEARERS = new HashMap<>();

    private AssembledHelmetRuntime() {}

    public static void tick(ServerLevel level, LivingEntity wearer, ItemStack helmet) {
        // Created on a wearer's first tick.
        WearerRuntime wearerRuntime =
                WEARERS.computeIfAbsent(wearer.getUUID(), ignored -> new WearerRuntime());
        // The latest level, wearer and helmet are kept so the periodic sweep can call clear for
        // this wearer later without a caller supplying them.
        wearerRuntime.lastGameTime = level.getGameTime();
        wearerRuntime.level = level;
        wearerRuntime.wearer = wearer;
        wearerRuntime.helmet = helmet;

        double yaw = wearer.getYHeadRot();
        double pitch = wearer.getXRot();
        // wrapDegrees keeps the delta within ±180, so a yaw going from 179 to -179 gives a step of
        // 2 degrees rather than -358.
        double yawDelta = Mth.wrapDegrees((float) (yaw - wearerRuntime.previousYaw));
        double pitchDelta = Mth.wrapDegrees((float) (pitch - wearerRuntime.previousPitch));
        // On the first tick there is no previous rotation, so velocity and speed are zero instead
        // of a jump from the default 0.
        boolean initialized = wearerRuntime.rotationInitialized;
        wearerRuntime.previousYaw = yaw;
        wearerRuntime.previousPitch = pitch;
        wearerRuntime.rotationInitialized = true;

        Vec3 angularVelocity = initialized
                ? new Vec3(Math.toRadians(pitchDelta), Math.toRadians(yawDelta), 0.0D)
                : Vec3.ZERO;
        // Combined turn rate in degrees per tick: a yaw step of 60 and a pitch step of 80 give
        // 100, which reaches the 90-degree kinetic trigger.
        double angularSpeedDegrees = initialized ? Math.hypot(yawDelta, pitchDelta) : 0.0D;
        Vec3 forward = wearer.calculateViewVector((float) pitch, (float) yaw).normalize();
        // Built at zero pitch from yaw + 90°, so right stays horizontal while forward and up tilt
        // with pitch.
        Vec3 right = wearer.calculateViewVector(0.0F, (float) yaw + 90.0F).normalize();
        // At yaw 0 and pitch 0, forward is (0, 0, 1) and right is (-1, 0, 0), so their cross
        // product is (0, 1, 0).
        Vec3 up = right.cross(forward).normalize();
        Vec3 headCenter = wearer.getEyePosition();
        // Collects every endpoint key ticked in this call, so the step below can find endpoints
        // that no longer exist.
        Set<EndpointKey> visitedEndpoints = new HashSet<>();
        tickAssembly(
                level,
                wearer,
                helmet,
                wearerRuntime,
                0,
                headCenter,
                forward,
                right,
                up,
                angularVelocity,
                angularSpeedDegrees,
                visitedEndpoints);

        // Endpoints not reached this tick, for example after a terminal was emptied or a nested
        // level removed, get their handler cleanup and are dropped.
        wearerRuntime.endpoints.entrySet().removeIf(entry -> {
            if (visitedEndpoints.contains(entry.getKey())) {
                return false;
            }
            cleanupEndpoint(level, wearer, helmet, entry.getKey(), entry.getValue());
            return true;
        });

        // Every 200 ticks, wearers whose last tick is over 200 ticks old are cleared: one last
        // ticked at 1000 is swept at 1400. The keys are first collected into a list because clear
        // removes entries from WEARERS.
        if (level.getGameTime() % 200L == 0L) {
            long now = level.getGameTime();
            List<UUID> staleWearers = WEARERS.entrySet().stream()
                    .filter(entry -> now - entry.getValue().lastGameTime > 200L)
                    .map(Map.Entry::getKey)
                    .toList();
            for (UUID uuid : staleWearers) {
                WearerRuntime stale = WEARERS.get(uuid);
                if (stale != null && stale.level != null && stale.wearer != null && stale.helmet != null) {
                    clear(stale.level, stale.wearer, stale.helmet);
                }
            }
        }
    }

    /** Returns the root-helmet endpoint state from this or the previous server tick. */
    public static Optional<AssembledHelmetEndpointState> getEndpointState(
            LivingEntity wearer,
            HelmetDirection direction) {
        return getEndpointState(wearer, 0, direction);
    }

    /**
     * Results exist only while the wearer was ticked in this or the previous game tick: last
     * ticked at 500, a read at 501 succeeds and a read at 502 returns empty.
     */
    public static Optional<AssembledHelmetEndpointState> getEndpointState(
            LivingEntity wearer,
            int helmetDepth,
            HelmetDirection direction) {
        WearerRuntime runtime = WEARERS.get(wearer.getUUID());
        if (runtime == null
                || wearer.level().getGameTime() - runtime.lastGameTime > 1L) {
            return Optional.empty();
        }
        EndpointRuntime endpoint = runtime.endpoints.get(new EndpointKey(helmetDepth, direction));
        // The state is null after an endpoint has been reset and before it is ticked again.
        return endpoint == null ? Optional.empty() : Optional.ofNullable(endpoint.state);
    }

    /**
     * Runs cleanup for every endpoint first. The two-argument remove drops the entry only if it
     * still maps to this runtime.
     */
    public static void clear(ServerLevel level, LivingEntity wearer, ItemStack helmet) {
        WearerRuntime runtime = WEARERS.get(wearer.getUUID());
        if (runtime == null) {
            return;
        }
        for (Map.Entry<EndpointKey, EndpointRuntime> entry : runtime.endpoints.entrySet()) {
            cleanupEndpoint(level, wearer, helmet, entry.getKey(), entry.getValue());
        }
        WEARERS.remove(wearer.getUUID(), runtime);
    }

    /**
     * Returns null when the wearer has no runtime or this depth and direction have no endpoint
     * yet.
     */
    static EndpointRuntime getRuntime(AssembledHelmetContentContext context) {
        WearerRuntime wearerRuntime = WEARERS.get(context.wearer().getUUID());
        return wearerRuntime == null
                ? null
                : wearerRuntime.endpoints.get(new EndpointKey(
                context.helmetDepth(),
                context.direction()));
    }

    /**
     * Reads the terminal from the helmet data itself rather than the cached copy, and gives an
     * empty stack when the depth is not reachable.
     */
    static ItemStack getCurrentTerminal(AssembledHelmetContentContext context) {
        return AssembledHelmetNesting.getAssembly(context.helmet(), context.helmetDepth())
                .map(assembly -> assembly.get(context.direction()).terminalStack())
                .orElse(ItemStack.EMPTY);
    }

    /**
     * The cached copy is updated too, so the next tick's item comparison treats the new terminal
     * as unchanged and does not reset the endpoint.
     */
    static void setCurrentTerminal(AssembledHelmetContentContext context, ItemStack terminal) {
        AssembledHelmetNesting.updateAssembly(context.helmet(), context.helmetDepth(), assembly -> {
            AssembledHelmetChain chain = assembly.get(context.direction());
            return assembly.with(context.direction(), chain.withTerminal(terminal));
        });
        EndpointRuntime runtime = getRuntime(context);
        if (runtime != null) {
            runtime.terminalStack = terminal.copy();
        }
    }

    /**
     * Handles one helmet level: each direction either recurses into a nested helmet or runs one
     * endpoint. visitedEndpoints is shared by all levels of one tick call.
     */
    private static void tickAssembly(
            ServerLevel level,
            LivingEntity wearer,
            ItemStack helmet,
            WearerRuntime wearerRuntime,
            int helmetDepth,
            Vec3 headCenter,
            Vec3 forward,
            Vec3 right,
            Vec3 up,
            Vec3 angularVelocity,
            double angularSpeedDegrees,
            Set<EndpointKey> visitedEndpoints) {
        Optional<AssembledHelmetAssembly> optionalAssembly =
                AssembledHelmetNesting.getAssembly(helmet, helmetDepth);
        if (optionalAssembly.isEmpty()) {
            return;
        }
        for (HelmetDirection direction : HelmetDirection.values()) {
            // Read again for each direction so that changes made while handling an earlier
            // direction, such as consumeOne, are seen.
            AssembledHelmetChain chain = AssembledHelmetNesting.getAssembly(helmet, helmetDepth)
                    .orElse(AssembledHelmetAssembly.EMPTY)
                    .get(direction);
            if (direction == HelmetDirection.UP
                    && AssembledHelmetNesting.isNestedHelmet(chain)) {
                // Nested levels at or past MAX_DEPTH are skipped, and their endpoints are never
                // visited.
                if (helmetDepth + 1 >= AssembledHelmetNesting.MAX_DEPTH) {
                    continue;
                }
                // Each nested level sits 0.5 further along up and shares the root's orientation,
                // so the helmet at depth 2 is centered 1.0 above the eyes.
                tickAssembly(
                        level,
                        wearer,
                        helmet,
                        wearerRuntime,
                        helmetDepth + 1,
                        headCenter.add(up.scale(AssembledHelmetGeometry.NESTED_HELMET_SPACING)),
                        forward,
                        right,
                        up,
                        angularVelocity,
                        angularSpeedDegrees,
                        visitedEndpoints);
                continue;
            }
            // Without a terminal there is no endpoint, and any old one is removed by the sweep in
            // tick.
            if (!chain.hasTerminal()) {
                continue;
            }

            EndpointKey key = new EndpointKey(helmetDepth, direction);
            visitedEndpoints.add(key);
            EndpointRuntime endpointRuntime =
                    wearerRuntime.endpoints.computeIfAbsent(key, ignored -> new EndpointRuntime());
            ItemStack terminalStack = chain.terminalStack();
            // A different item or different components ends the old endpoint through its handler
            // before the new terminal is used. isSameItemSameComponents ignores count, so
            // consuming one item does not reset the endpoint.
            if (!endpointRuntime.terminalStack.isEmpty()
                    && !ItemStack.isSameItemSameComponents(
                    endpointRuntime.terminalStack, terminalStack)) {
                cleanupEndpoint(level, wearer, helmet, key, endpointRuntime);
            }
            // Kept as a copy so that later shrinking of the chain's stack does not change the
            // cached terminal.
            endpointRuntime.terminalStack = terminalStack.copy();

            Vec3 axis = directionVector(direction, forward, right, up);
            // A FRONT chain with two extensions ends about 2.47 along forward, then gets lifted
            // 0.1 along up.
            double distance = AssembledHelmetGeometry.terminalDistance(chain.extensionCount());
            Vec3 endpointPosition = headCenter.add(axis.scale(distance));
            endpointPosition = AssembledHelmetGeometry.applyCardinalUpwardOffset(
                    endpointPosition,
                    direction,
                    up);
            AABB collisionBox = AssembledHelmetGeometry.createEndpointCollisionBox(endpointPosition);
            // Records the position before reading velocity, so the value includes this tick.
            endpointRuntime.addPosition(endpointPosition);
            Vec3 linearVelocity = endpointRuntime.linearVelocity();
            AssembledHelmetEndpointState endpointState = new AssembledHelmetEndpointState(
                    endpointPosition,
                    angularVelocity,
                    angularSpeedDegrees,
                    linearVelocity,
                    linearVelocity.length(),
                    collisionBox,
                    List.copyOf(endpointRuntime.trajectory));
            endpointRuntime.state = endpointState;

            BlockPos endpointBlock = BlockPos.containing(endpointPosition);
            List<Entity> entities = List.of();
            List<BlockPos> blocks = List.of();
            // Lists stay empty when the endpoint's chunk is not loaded, so last tick's contacts
            // then show up as exits.
            if (level.hasChunkAt(endpointBlock)) {
                entities = level.getEntities(
                        wearer,
                        collisionBox,
                        entity -> entity != wearer && entity.isAlive());
                blocks = findBlocks(level, collisionBox);
            }

            AssembledHelmetContentContext context = new AssembledHelmetContentContext(
                    level,
                    wearer,
                    helmet,
                    helmetDepth,
                    direction,
                    terminalStack,
                    endpointState,
                    List.copyOf(entities),
                    List.copyOf(blocks));
            AssembledHelmetContentHandler handler = AssembledHelmetContentHandlers.get(terminalStack);
            // No handler means no callbacks and no consumption. The |= keeps calling
            // dispatchContacts and the kinetic check even after onEndpointTick reported
            // consumption.
            boolean consumed = handler != null && handler.onEndpointTick(context);
            if (handler != null) {
                consumed |= dispatchContacts(handler, context, endpointRuntime, entities, blocks);
                // Hysteresis: fires once when speed reaches 90, then needs speed at or below 15 to
                // rearm. Speeds of 100, 50, 10, 95 fire on the first and last ticks only, and the
                // rearming tick itself never fires.
                if (endpointRuntime.kineticArmed
                        && angularSpeedDegrees >= KINETIC_TRIGGER_DEGREES_PER_TICK) {
                    endpointRuntime.kineticArmed = false;
                    consumed |= handler.onKineticTrigger(context);
                } else if (!endpointRuntime.kineticArmed
                        && angularSpeedDegrees <= KINETIC_REARM_DEGREES_PER_TICK) {
                    endpointRuntime.kineticArmed = true;
                }
            }
            // Stored after dispatch so the next tick compares against this tick's contacts.
            endpointRuntime.captureContacts(entities, blocks);
            // At most one item is consumed per endpoint per tick, however many callbacks reported
            // consumption.
            if (consumed) {
                consumeOne(helmet, helmetDepth, direction);
            }
        }
    }

    /**
     * Splits current contacts against last tick's into entered, staying and exited, and calls the
     * handler for each phase that has any, in the order ENTER, STAY, EXIT. The first call that
     * reports consumption returns at once, so later phases are not called that tick. Exited
     * entities the level no longer finds are dropped from EXIT, while exited blocks are always
     * reported.
     */
    private static boolean dispatchContacts(
            AssembledHelmetContentHandler handler,
            AssembledHelmetContentContext context,
            EndpointRuntime runtime,
            List<Entity> entities,
            List<BlockPos> blocks) {
        Set<UUID> currentEntities = new HashSet<>();
        for (Entity entity : entities) {
            currentEntities.add(entity.getUUID());
        }
        Set<BlockPos> currentBlocks = new HashSet<>(blocks);

        List<Entity> enteredEntities = entities.stream()
                .filter(entity -> !runtime.entityContacts.contains(entity.getUUID()))
                .toList();
        List<Entity> stayingEntities = entities.stream()
                .filter(entity -> runtime.entityContacts.contains(entity.getUUID()))
                .toList();
        List<Entity> exitedEntities = runtime.entityContacts.stream()
                .filter(uuid -> !currentEntities.contains(uuid))
                .map(context.level()::getEntity)
                .filter(Objects::nonNull)
                .toList();
        List<BlockPos> enteredBlocks = blocks.stream()
                .filter(pos -> !runtime.blockContacts.contains(pos))
                .toList();
        List<BlockPos> stayingBlocks = blocks.stream()
                .filter(runtime.blockContacts::contains)
                .toList();
        List<BlockPos> exitedBlocks = runtime.blockContacts.stream()
                .filter(pos -> !currentBlocks.contains(pos))
                .toList();

        if ((!enteredEntities.isEmpty() || !enteredBlocks.isEmpty())
                && handler.onContact(
                withContacts(context, enteredEntities, enteredBlocks),
                AssembledHelmetContentHandler.ContactPhase.ENTER)) {
            return true;
        }
        if ((!stayingEntities.isEmpty() || !stayingBlocks.isEmpty())
                && handler.onContact(
                withContacts(context, stayingEntities, stayingBlocks),
                AssembledHelmetContentHandler.ContactPhase.STAY)) {
            return true;
        }
        return (!exitedEntities.isEmpty() || !exitedBlocks.isEmpty())
                && handler.onContact(
                withContacts(context, exitedEntities, exitedBlocks),
                AssembledHelmetContentHandler.ContactPhase.EXIT);
    }

    /**
     * Copies the context with only the contact lists replaced, so each phase sees only its own
     * contacts.
     */
    private static AssembledHelmetContentContext withContacts(
            AssembledHelmetContentContext context,
            List<Entity> entities,
            List<BlockPos> blocks) {
        return new AssembledHelmetContentContext(
                context.level(),
                context.wearer(),
                context.helmet(),
                context.helmetDepth(),
                context.direction(),
                context.terminalStack(),
                context.endpoint(),
                List.copyOf(entities),
                List.copyOf(blocks));
    }

    /**
     * The handler's onCleanup runs only for an endpoint that has a terminal and a state, meaning
     * it was ticked since its last reset. The runtime is reset either way.
     */
    private static void cleanupEndpoint(
            ServerLevel level,
            LivingEntity wearer,
            ItemStack helmet,
            EndpointKey key,
            EndpointRuntime runtime) {
        if (!runtime.terminalStack.isEmpty() && runtime.state != null) {
            AssembledHelmetContentHandler handler =
                    AssembledHelmetContentHandlers.get(runtime.terminalStack);
            if (handler != null) {
                handler.onCleanup(new AssembledHelmetContentContext(
                        level,
                        wearer,
                        helmet,
                        key.helmetDepth(),
                        key.direction(),
                        runtime.terminalStack.copy(),
                        runtime.state,
                        List.of(),
                        List.of()));
            }
        }
        runtime.clearContacts(level);
    }

    /**
     * The box corners are floored to block positions and betweenClosed includes both ends, so a
     * 0.5 box centered at (0.5, 64.5, 0.5) covers one block, while one centered at (1, 64, 1)
     * covers eight.
     */
    private static List<BlockPos> findBlocks(ServerLevel level, AABB box) {
        List<BlockPos> result = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(
                BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            // Air and any block holding a fluid, waterlogged ones included, are left out.
            if (!state.isAir() && state.getFluidState().isEmpty()) {
                // betweenClosed reuses one mutable position, so each result needs an immutable
                // copy.
                result.add(pos.immutable());
            }
        }
        return result;
    }

    private static Vec3 directionVector(
            HelmetDirection direction,
            Vec3 forward,
            Vec3 right,
            Vec3 up) {
        return switch (direction) {
            case FRONT -> forward;
            case BACK -> forward.scale(-1.0D);
            case LEFT -> right.scale(-1.0D);
            case RIGHT -> right;
            case UP -> up;
        };
    }

    /**
     * Shrinks the stored terminal in place, puts it back in the chain and lets updateAssembly
     * write it through every parent level.
     */
    private static void consumeOne(ItemStack helmet, int helmetDepth, HelmetDirection direction) {
        AssembledHelmetNesting.updateAssembly(helmet, helmetDepth, assembly -> {
            AssembledHelmetChain chain = assembly.get(direction);
            ItemStack terminal = chain.terminalStack();
            terminal.shrink(1);
            return assembly.with(direction, chain.withTerminal(terminal));
        });
    }

    private static final class WearerRuntime {
        private final Map<EndpointKey, EndpointRuntime> endpoints = new HashMap<>();
        private double previousYaw;
        private double previousPitch;
        private boolean rotationInitialized;
        private long lastGameTime;
        private ServerLevel level;
        private LivingEntity wearer;
        private ItemStack helmet;
    }

    /**
     * Depth is part of the key, so the same direction on different helmets of one stack keeps
     * separate state.
     */
    private record EndpointKey(int helmetDepth, HelmetDirection direction) {}

    /**
     * Per-endpoint state kept between ticks. Fields without private are read and written by
     * content handlers through getRuntime, and clearContacts resets all of them.
     */
    static final class EndpointRuntime {
        private final Deque<Vec3> trajectory = new ArrayDeque<>(TRAJECTORY_POINTS);
        private final Set<UUID> entityContacts = new HashSet<>();
        private final Set<BlockPos> blockContacts = new HashSet<>();
        private AssembledHelmetEndpointState state;
        /**
         * Starts armed, so the first fast turn after a reset can fire.
         */
        private boolean kineticArmed = true;
        final Map<BlockPos, Float> miningProgress = new HashMap<>();
        final Map<BlockPos, Integer> miningCrackIds = new HashMap<>();
        final Set<UUID> honeyCaptures = new HashSet<>();
        final Set<UUID> honeyReleaseLatch = new HashSet<>();
        /**
         * -1 means no time is recorded.
         */
        long lastMiningHitSoundGameTime = -1L;
        ItemStack terminalStack = ItemStack.EMPTY;

        /**
         * Keeps only the last TRAJECTORY_POINTS positions, dropping the oldest.
         */
        private void addPosition(Vec3 position) {
            if (trajectory.size() == TRAJECTORY_POINTS) {
                trajectory.removeFirst();
            }
            trajectory.addLast(position);
        }

        /**
         * Average step over the stored span: x positions 0, 1, 2, 3 give (3 - 0) / 3 = 1 per tick,
         * and fewer than two points give zero.
         */
        private Vec3 linearVelocity() {
            if (trajectory.size() < 2) {
                return Vec3.ZERO;
            }
            return trajectory.getLast()
                    .subtract(trajectory.getFirst())
                    .scale(1.0D / (trajectory.size() - 1));
        }

        /**
         * Replaces rather than merges, so the sets hold only the latest tick's contacts.
         */
        private void captureContacts(List<Entity> entities, List<BlockPos> blocks) {
            entityContacts.clear();
            for (Entity entity : entities) {
                entityContacts.add(entity.getUUID());
            }
            blockContacts.clear();
            blockContacts.addAll(blocks);
        }

        /**
         * Progress -1 removes each recorded block-crack overlay before the ids are forgotten, so
         * no cracks stay visible.
         */
        private void clearContacts(ServerLevel level) {
            for (Map.Entry<BlockPos, Integer> entry : miningCrackIds.entrySet()) {
                level.destroyBlockProgress(entry.getValue(), entry.getKey(), -1);
            }
            trajectory.clear();
            entityContacts.clear();
            blockContacts.clear();
            state = null;
            kineticArmed = true;
            miningProgress.clear();
            miningCrackIds.clear();
            lastMiningHitSoundGameTime = -1L;
            honeyCaptures.clear();
            honeyReleaseLatch.clear();
            terminalStack = ItemStack.EMPTY;
        }
    }
}
