// Bukkit stand-in: runs the tasks that fall due as the host's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;
    private int lastId;

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /**
     * Ignores plugin, which Bukkit checks; period 0 runs once here, where Bukkit repeats each
     * tick.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask();
        scheduled.taskId = ++lastId;
        scheduled.task = task;
        scheduled.due = tick + Math.max(1, delay);
        scheduled.period = period;
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.getTaskId() == taskId);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (task.due != tick) continue;
                if (task.period > 0) task.due += task.period;
                else tasks.remove(task);
                task.task.run();
            }
        }
    }
}
