/*
 * Fires the timed behaviour of items that implement ContainerTriggeredItem while they sit inside
 * block entities or inside entities that expose an item handler. Player and ItemEntity entities
 * are excluded. A per-level map holds the earliest game time at which any known item is due, so
 * level ticks do nothing until that time. When it arrives, every ready chunk's block entities and
 * every qualifying entity are scanned, due items fire one unit per slot through transactions, and
 * the new earliest deadline is stored or the level is dropped. Chunk loads and entity joins are
 * scanned later on the server thread to seed deadlines through track. Effects returned by items
 * run only after the whole scan ends.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.item.behavior.ContainerItemContext;
import com.zenralix.fansidea.item.behavior.ContainerItemHost;
import com.zenralix.fansidea.item.behavior.ContainerItemResult;
import com.zenralix.fansidea.item.behavior.ContainerTriggeredItem;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.Transaction;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class ContainerTriggeredItemHandler {
    /**
     * Sentinel for "no deadline"; since it is the largest long, Math.min with it always yields the
     * other value and no game time reaches it.
     */
    private static final long NO_TRIGGER = Long.MAX_VALUE;
    /**
     * Keyed by level identity; an entry exists only while some deadline is known, and it is
     * removed on unload so an unloaded level is not kept in the map.
     */
    private static final Map<ServerLevel, Long> NEXT_TRIGGER_TIMES = new IdentityHashMap<>();

    private ContainerTriggeredItemHandler() {
    }

    /**
     * Keeps the earliest deadline: tracking 120 and then 80 stores 80, and a later 150 leaves 80
     * in place.
     */
    public static void track(ServerLevel level, long triggerTime) {
        NEXT_TRIGGER_TIMES.merge(level, triggerTime, Math::min);
    }

    @SubscribeEvent
    private static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        long gameTime = level.getGameTime();
        // A level with no entry reads NO_TRIGGER, so the check below returns early every tick
        // until something is tracked.
        long nextTriggerTime = NEXT_TRIGGER_TIMES.getOrDefault(level, NO_TRIGGER);
        if (gameTime < nextTriggerTime) {
            return;
        }

        // put replaces the stored value rather than merging, because the full scan has just
        // recomputed the earliest deadline of everything it visited.
        long next = scanAndTrigger(level, gameTime);
        if (next == NO_TRIGGER) {
            NEXT_TRIGGER_TIMES.remove(level);
        } else {
            NEXT_TRIGGER_TIMES.put(level, next);
        }
    }

    @SubscribeEvent
    private static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        int chunkX = event.getChunk().getPos().x();
        int chunkZ = event.getChunk().getPos().z();
        // Deferred to a server task that holds only the coordinates; the chunk is looked up again
        // and skipped if it is no longer fully loaded when the task runs.
        level.getServer().execute(() -> {
            LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
            if (chunk == null) {
                return;
            }

            long next = scanChunkForDeadline(level, chunk);
            if (next != NO_TRIGGER) {
                track(level, next);
            }
        });
    }

    @SubscribeEvent
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Players and dropped item entities are left out here and in the full scan alike.
        if (!(event.getLevel() instanceof ServerLevel level)
                || event.getEntity() instanceof Player
                || event.getEntity() instanceof ItemEntity) {
            return;
        }

        // Only the UUID is captured; the entity is resolved again inside the task and skipped if
        // it has left the level by then.
        UUID entityId = event.getEntity().getUUID();
        level.getServer().execute(() -> {
            Entity entity = level.getEntity(entityId);
            if (entity == null) {
                return;
            }

            long next = scanEntityForDeadline(level, entity);
            if (next != NO_TRIGGER) {
                track(level, next);
            }
        });
    }

    @SubscribeEvent
    private static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            NEXT_TRIGGER_TIMES.remove(level);
        }
    }

    private static long scanAndTrigger(ServerLevel level, long gameTime) {
        List<Runnable> effects = new ArrayList<>();
        // One-element array so the chunk lambda can lower the shared minimum.
        long[] next = {NO_TRIGGER};

        // Only chunks reported by forEachReadyToSendChunk are visited; any other block entities
        // are not scanned in this pass.
        level.getChunkSource().chunkMap.forEachReadyToSendChunk(chunk -> {
            for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                ResourceHandler<ItemResource> handler = getBlockHandler(level, blockEntity);
                if (handler == null) {
                    continue;
                }

                // Block hosts use the block centre as the context position, and entity hosts use
                // the entity's current position.
                ContainerItemHost host = new ContainerItemHost.BlockHost(level, blockEntity.getBlockPos(), blockEntity);
                ContainerItemContext context = new ContainerItemContext(
                        level,
                        host,
                        Vec3.atCenterOf(blockEntity.getBlockPos()),
                        handler);
                next[0] = Math.min(next[0], processHandler(handler, context, gameTime, effects));
            }
        });

        for (Entity entity : level.getAllEntities()) {
            // Removed entities are skipped even if getAllEntities still yields them.
            if (entity instanceof Player || entity instanceof ItemEntity || entity.isRemoved()) {
                continue;
            }

            ResourceHandler<ItemResource> handler = getEntityHandler(entity);
            if (handler == null) {
                continue;
            }

            ContainerItemHost host = new ContainerItemHost.EntityHost(level, entity);
            ContainerItemContext context = new ContainerItemContext(level, host, entity.position(), handler);
            next[0] = Math.min(next[0], processHandler(handler, context, gameTime, effects));
        }

        // Queued effects run only here, after every handler has been processed, so no effect runs
        // while chunks and entities are still being iterated.
        effects.forEach(Runnable::run);
        return next[0];
    }

    private static long scanChunkForDeadline(ServerLevel level, LevelChunk chunk) {
        long next = NO_TRIGGER;
        for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
            ResourceHandler<ItemResource> handler = getBlockHandler(level, blockEntity);
            if (handler != null) {
                next = Math.min(next, scanHandlerForDeadline(handler, level));
            }
        }
        return next;
    }

    private static long scanEntityForDeadline(ServerLevel level, Entity entity) {
        ResourceHandler<ItemResource> handler = getEntityHandler(entity);
        return handler == null ? NO_TRIGGER : scanHandlerForDeadline(handler, level);
    }

    /**
     * Reads each slot's trigger time without firing anything. getContainerTriggerTime receives a
     * stack copy it may change, so a change is detected by comparing against a fresh copy and
     * written back; a failed write-back is ignored here, but the time still counts.
     */
    private static long scanHandlerForDeadline(ResourceHandler<ItemResource> handler, ServerLevel level) {
        long next = NO_TRIGGER;
        for (int index = 0; index < handler.size(); index++) {
            ItemResource resource = handler.getResource(index);
            int amount = handler.getAmountAsInt(index);
            if (resource.isEmpty() || amount <= 0) {
                continue;
            }

            ItemStack itemStack = resource.toStack(amount);
            if (!(itemStack.getItem() instanceof ContainerTriggeredItem triggeredItem)) {
                continue;
            }

            OptionalLong triggerTime = triggeredItem.getContainerTriggerTime(itemStack, level);
            if (!ItemStack.isSameItemSameComponents(resource.toStack(amount), itemStack)) {
                replaceResource(handler, index, resource, amount, itemStack);
            }
            if (triggerTime.isPresent()) {
                next = Math.min(next, triggerTime.getAsLong());
            }
        }
        return next;
    }

    /**
     * Fires at most one unit per slot per call. With three due items in a slot at tick 100, one
     * fires and the next deadline becomes 101, so the remaining two fire on the following ticks.
     * Returns the earliest future deadline among future items, replacements and these follow-up
     * ticks.
     */
    private static long processHandler(
            ResourceHandler<ItemResource> handler,
            ContainerItemContext context,
            long gameTime,
            List<Runnable> effects
    ) {
        long next = NO_TRIGGER;
        for (int index = 0; index < handler.size(); index++) {
            ItemResource resource = handler.getResource(index);
            int amount = handler.getAmountAsInt(index);
            if (resource.isEmpty() || amount <= 0) {
                continue;
            }

            ItemStack itemStack = resource.toStack(amount);
            if (!(itemStack.getItem() instanceof ContainerTriggeredItem triggeredItem)) {
                continue;
            }

            OptionalLong triggerTime = triggeredItem.getContainerTriggerTime(itemStack, context.level());
            if (!ItemStack.isSameItemSameComponents(resource.toStack(amount), itemStack)) {
                // If the changed stack cannot be written back, the slot is skipped for this pass.
                // On success the resource is refreshed so the one-unit extract in applyResult
                // matches what the slot now holds.
                if (!replaceResource(handler, index, resource, amount, itemStack)) {
                    continue;
                }
                resource = ItemResource.of(itemStack);
            }
            if (triggerTime.isEmpty()) {
                continue;
            }

            long triggerAt = triggerTime.getAsLong();
            // Items not yet due only contribute their time to the next deadline.
            if (triggerAt > gameTime) {
                next = Math.min(next, triggerAt);
                continue;
            }

            // The item acts on a single-count copy, so the slot changes only through applyResult.
            ContainerItemResult result = triggeredItem.onContainerTriggered(itemStack.copyWithCount(1), context);
            // Computed before applyResult, from the replacement stack held in the result.
            long replacementTriggerTime = getTriggerTime(result.replacement(), context.level());
            // Effects are queued and deadlines recorded only when the slot change committed; a
            // slot whose result cannot be applied adds no deadline here.
            if (applyResult(handler, index, resource, result)) {
                effects.add(() -> result.afterCommit().accept(context));
                next = Math.min(next, replacementTriggerTime);
                if (amount > 1) {
                    next = Math.min(next, gameTime + 1);
                }
            }
        }
        return next;
    }

    /**
     * Empty stacks, non-triggered items and an absent time all map to NO_TRIGGER, so the caller
     * can pass the value straight to Math.min.
     */
    private static long getTriggerTime(ItemStack itemStack, ServerLevel level) {
        if (itemStack.isEmpty() || !(itemStack.getItem() instanceof ContainerTriggeredItem triggeredItem)) {
            return NO_TRIGGER;
        }
        return triggeredItem.getContainerTriggerTime(itemStack, level).orElse(NO_TRIGGER);
    }

    /**
     * Swaps the whole slot for the replacement in one root transaction. If fewer than amount can
     * be extracted or inserted, for example 4 of 5, it returns before commit and closing the
     * transaction leaves the slot unchanged.
     */
    private static boolean replaceResource(
            ResourceHandler<ItemResource> handler,
            int index,
            ItemResource oldResource,
            int amount,
            ItemStack replacement
    ) {
        try (Transaction transaction = Transaction.openRoot()) {
            long extracted = handler.extract(index, oldResource, amount, transaction);
            if (extracted != amount) {
                return false;
            }
            long inserted = handler.insert(index, ItemResource.of(replacement), amount, transaction);
            if (inserted != amount) {
                return false;
            }
            transaction.commit();
            return true;
        }
    }

    /**
     * Removes one unit and inserts the replacement's full count into the same slot, all in one
     * root transaction. An empty replacement just consumes the unit. If the replacement does not
     * fit completely, nothing is committed and the consumed unit stays in place.
     */
    private static boolean applyResult(
            ResourceHandler<ItemResource> handler,
            int index,
            ItemResource oldResource,
            ContainerItemResult result
    ) {
        try (Transaction transaction = Transaction.openRoot()) {
            if (handler.extract(index, oldResource, 1, transaction) != 1) {
                return false;
            }

            ItemStack replacement = result.replacement();
            if (!replacement.isEmpty()) {
                int amount = replacement.getCount();
                int inserted = handler.insert(index, ItemResource.of(replacement), amount, transaction);
                if (inserted != amount) {
                    return false;
                }
            }

            transaction.commit();
            return true;
        }
    }

    /**
     * Vanilla Container block entities are wrapped directly; others are asked for the block item
     * capability with no side. A null result makes callers skip the block.
     */
    private static ResourceHandler<ItemResource> getBlockHandler(ServerLevel level, BlockEntity blockEntity) {
        if (blockEntity instanceof Container container) {
            return VanillaContainerWrapper.of(container);
        }
        return level.getCapability(
                Capabilities.Item.BLOCK,
                blockEntity.getBlockPos(),
                blockEntity.getBlockState(),
                blockEntity,
                (Direction) null);
    }

    /**
     * Same choice for entities: a Container is wrapped, otherwise the entity item capability is
     * used, which may be null.
     */
    private static ResourceHandler<ItemResource> getEntityHandler(Entity entity) {
        if (entity instanceof Container container) {
            return VanillaContainerWrapper.of(container);
        }
        return entity.getCapability(Capabilities.Item.ENTITY);
    }
}
