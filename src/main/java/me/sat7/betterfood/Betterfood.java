/*
 * Bukkit plugin entry point that, on enable, stores itself and the console sender in static
 * fields, registers event listeners and the "bff" command, and writes default and custom config
 * files.
 */
package me.sat7.betterfood;

import java.util.List;

import me.sat7.somethingelse.CustomConfig;
import me.sat7.somethingelse.Commands.Command;
import me.sat7.somethingelse.Events.cropEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Betterfood extends JavaPlugin implements Listener {

    /**
     * Assigned in onEnable, so it is null until the plugin has been enabled.
     */
    public static Betterfood plugin;
    public static ConsoleCommandSender console;

    public static CustomConfig cc;

    @Override
    public void onEnable() {
        plugin = this;
        console = plugin.getServer().getConsoleSender();

        cc = new CustomConfig();

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new cropEvent(), this);

        this.getCommand("bff").setExecutor(new Command());
        this.getCommand("bff").setTabCompleter(this);

        // With copyDefaults on, defaults from the bundled config fill any missing keys before the
        // file is saved.
        getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();
        this.saveConfig();

        cc.setup("customConfig");
        cc.get().options().copyDefaults(true);
        cc.save();
    }

    @Override
    public void onDisable() {

    }

    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String alias, String[] args) {
        // Returning null makes Bukkit fall back to its default completion of online player names.
        return null;
    }
}
