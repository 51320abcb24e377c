// Stand-in for the Paper API: tasks due at a tick; Server.tick advances the clock and runs what is
// due, in the order it was scheduled. A delay under one tick means the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    static final class Task {
        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        void cancel() {
            cancelled = true;
        }
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        schedule(task, 0, -1);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        schedule(task, delay, -1);
    }

    /**
     * A period below zero runs the task once.
     */
    Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * Called by Server.tick, once a tick.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.due > currentTick) {
                continue;
            }
            task.runnable.run();
            if (task.period < 0) {
                task.cancel();
            } else {
                task.due += Math.max(1, task.period);
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
