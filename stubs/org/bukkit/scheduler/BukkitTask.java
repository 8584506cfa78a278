// Bukkit stand-in: a task of the scheduler; a period of 0 runs it once.
package org.bukkit.scheduler;

public class BukkitTask {
    int taskId;
    Runnable task;
    long due;
    long period;

    public int getTaskId() {
        return taskId;
    }
}
