// Stand-in for the usage-statistics client, whose service cannot be reached here: it sends nothing.
package me.sat7.somethingelse.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
