/*
 * Keeps a shared registry of tick tasks and defines when each kind runs and when it ends. addTask
 * and removeTask change the task set or the removal queue under one lock, then call the task's
 * onCreate or onRemove hook after releasing it. Each subclass answers shouldExecute and
 * shouldRemove from executedTicks, its own counters, the server tick count or a random draw. Lock
 * tags in tickLocks let only one locking task per tag hold that tag at a time.
 */
package com.zenralix.fansidea.utils;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class TickUtil {

    /**
     * Task does not override equals, so set membership is by identity and adding the same object
     * twice has no effect.
     */
    public static final HashSet<Task> tasks = new HashSet<>();
    /**
     * removeTask only appends here and leaves the task in tasks.
     */
    public static final ArrayDeque<Task> removeQueue = new ArrayDeque<>();
    /**
     * Guards tasks and removeQueue. tickLocks is changed without it.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Tags currently held. A locking task whose tag is already present keeps lockTag "none"
     * instead of claiming it.
     */
    public static final HashSet<String> tickLocks = new HashSet<>();
    /**
     * Hard cap on any task's lifetime: the base shouldRemove becomes true once executedTicks
     * passes 12000, which is ten minutes at 20 ticks per second.
     */
    public static final int MAX_TICKS = 12000;

    public static void addTask(Task task) {
        Objects.requireNonNull(task, "invalid task");
        boolean added;
        try {
            lock.lock();
            added = tasks.add(task);
        } finally {
            lock.unlock();
        }
        // onCreate runs only for a task that was newly added, never for a duplicate.
        if (added) {
            task.onCreate();
        }
    }

    public static void removeTask(Task task) {
        if (task == null) {
            return;
        }
        try {
            lock.lock();
            removeQueue.add(task);
        } finally {
            lock.unlock();
        }
        // onRemove runs on every call, including for a task that was already queued or never
        // added.
        task.onRemove();
    }

    public static abstract class Task {
        public int executedTicks = 0;

        /**
         * "none" means the task holds no lock tag.
         */
        protected String lockTag = "none";
        public int lastExecutedTick = -1;

        /**
         * Read by getLevel and the interval tasks' shouldExecute. It must be assigned before
         * either runs, or they throw NullPointerException.
         */
        public MinecraftServer server;

        public abstract void execute();

        /**
         * 默认true
         */
        public boolean shouldExecute() {
            return true;
        }

        public boolean shouldRemove() {
            // The comparison is strict, so the base check becomes true only once executedTicks
            // reaches 12001.
            return executedTicks > MAX_TICKS;
        }

        protected void onCreate() {
        }

        protected void remove() {
            removeTask(this);
        }

        public void onRemove() {
        }

        protected Level getLevel(ResourceKey<Level> level) {
            return this.server.getLevel(level);
        }
    }

    public static abstract class CountedTask extends Task {
        protected int limit;

        /**
         * Executes while executedTicks < limit and is removed once it reaches limit. A limit of 3
         * runs at counts 0, 1 and 2.
         */
        protected CountedTask(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean shouldExecute() {
            return executedTicks < limit;
        }

        @Override
        public boolean shouldRemove() {
            return executedTicks >= limit || super.shouldRemove();
        }
    }

    public static abstract class LockCountedTask extends CountedTask {
        /**
         * Claims the tag only if no other task holds it. Otherwise lockTag stays "none", and
         * onCreate queues the task for removal.
         */
        protected LockCountedTask(int limit, String lockTag) {
            super(limit);
            if (!tickLocks.contains(lockTag)) {
                this.lockTag = lockTag;
                tickLocks.add(lockTag);
            }
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // This catches the task that lost the tag, so it is queued for removal as soon as it
            // is added.
            if (lockTag.equals("none")) {
                remove();
            }
        }

        @Override
        public void onRemove() {
            // Frees the tag, so a later task using the same tag can claim it.
            tickLocks.remove(lockTag);
        }
    }

    public static abstract class CDTask extends Task {
        protected int beginTick;
        protected int endTick;
        protected int limit;

        /**
         * Executes while beginTick ≤ executedTicks ≤ endTick and is removed at limit. With begin
         * 10, end 20 and limit 40, it runs 11 times and is removed when the count reaches 40.
         */
        protected CDTask(int beginTick, int endTick, int limit) {
            this.beginTick = beginTick;
            this.endTick = endTick;
            this.limit = limit;
        }

        @Override
        public boolean shouldExecute() {
            return executedTicks >= beginTick && executedTicks <= endTick;
        }

        @Override
        public boolean shouldRemove() {
            return executedTicks >= limit || super.shouldRemove();
        }
    }

    public static abstract class ClockedTask extends Task {
        protected int limit;

        protected ClockedTask(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean shouldExecute() {
            // Executes only when executedTicks equals limit, then is removed once the count passes
            // limit. A limit of 100 fires once, at count 100.
            return executedTicks == limit;
        }

        @Override
        public boolean shouldRemove() {
            return executedTicks > limit || super.shouldRemove();
        }
    }

    public static abstract class SingleTickTask extends CountedTask {
        /**
         * A limit of 1 means it executes only at count 0.
         */
        protected SingleTickTask() {
            super(1);
        }
    }

    public static abstract class IntervalTask extends Task {
        protected int interval;

        protected IntervalTask(int ticks) {
            // Clamped to at least 1 so the modulo below never divides by zero.
            this.interval = Math.max(1, ticks);
        }

        /**
         * Keyed to the server's global tick count rather than to when the task was added. An
         * interval of 20 fires on server ticks 20, 40, 60 and so on.
         */
        @Override
        public boolean shouldExecute() {
            // 使用服务器总 ticks 控制间隔
            return (server.getTickCount() % interval) == 0;
        }
    }

    public static abstract class CountIntervalTask extends Task {
        protected int interval;
        protected int times;
        protected int count;

        protected CountIntervalTask(int interval, int times) {
            // The interval is clamped to at least 1 for the same modulo reason as IntervalTask.
            this.interval = Math.max(1, interval);
            this.times = times;
            this.count = 0;
        }

        @Override
        public boolean shouldExecute() {
            return (server.getTickCount() % interval) == 0;
        }

        @Override
        public boolean shouldRemove() {
            // A times value of 0 or less is true at once.
            return count >= times || super.shouldRemove();
        }

        @Override
        public void execute() {
            // count rises only here, so an override of execute must call super.execute().
            // Otherwise count stays at 0 and only MAX_TICKS ends the task.
            count++;
        }
    }

    public static abstract class LockCountIntervalTask extends CountIntervalTask {
        /**
         * Claims the lock tag the same way as LockCountedTask, and loses it in the same way.
         */
        protected LockCountIntervalTask(int interval, int times, String lockTag) {
            super(interval, times);
            if (!tickLocks.contains(lockTag)) {
                this.lockTag = lockTag;
                tickLocks.add(lockTag);
            }
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            if (lockTag.equals("none")) {
                remove();
            }
        }

        @Override
        public void onRemove() {
            tickLocks.remove(lockTag);
        }
    }

    public static abstract class RandomTickTask extends Task {
        protected float probability; // 0~1 的执行概率

        /**
         * nextFloat lies in [0, 1), so 0 or less never runs, 1 or more runs every check, and 0.25
         * runs about one check in four.
         */
        protected RandomTickTask(float probability) {
            this.probability = probability;
        }

        @Override
        public boolean shouldExecute() {
            // 按概率随机决定是否执行
            return ThreadLocalRandom.current().nextFloat() < probability;
        }
    }
}
