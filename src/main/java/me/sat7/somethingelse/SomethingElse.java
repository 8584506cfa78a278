/*
 * Plugin entry point that holds the static state the listeners read: the plugin instance, console,
 * message prefix, settings config and per-player intake config. onEnable sets those references,
 * registers listeners and the se command, and writes any missing settings defaults. It then loads
 * user data and starts a repeating task that lowers every stored intake count by one each
 * interval. It also checks for updates and starts metrics. Tab completion offers the admin
 * subcommands.
 */
package me.sat7.somethingelse;

import java.util.ArrayList;
import java.util.List;

import me.sat7.somethingelse.Commands.Command;
import me.sat7.somethingelse.Events.FoodEvent;
import me.sat7.somethingelse.Events.cropEvent;
import me.sat7.somethingelse.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class SomethingElse extends JavaPlugin implements Listener
{
    /**
     * Assigned first in onEnable; FoodEvent uses it to schedule delayed penalties.
     */
    public static SomethingElse plugin;
    public static ConsoleCommandSender console;
    public static String consolePrefix  = ChatColor.GREEN + "[SomethingElse] " + ChatColor.WHITE;
    /**
     * Empty until onEnable reads Message.Prefix.
     */
    public static String prefix  = "";
    public static CustomConfig ccConfig;
    /**
     * Per-player records keyed by UUID string, then material name, holding intake counts.
     */
    public static CustomConfig ccUser;
    /**
     * Kept so a restart cancels the previous timer and two decay loops never run at once.
     */
    private static BukkitTask decayTask;
    private static int decayInterval = 1;

    public void StartDecayTask()
    {
        if(decayTask != null)
        {
            Bukkit.getScheduler().cancelTask(decayTask.getTaskId());
        }

        // DecayInterval is in in-game hours of 1000 ticks, so the default 8 gives 8000 ticks,
        // about 400 seconds at 20 ticks per second.
        decayInterval = ccConfig.get().getInt("DecayInterval") * 1000;
        // The first decay also waits one full interval.
        decayTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {Decay();},decayInterval,decayInterval);
    }

    private void Decay()
    {
        for (String user : ccUser.get().getKeys(false))
        {
            for (String food : ccUser.get().getConfigurationSection(user).getKeys(false))
            {
                double old = ccUser.get().getDouble(user + "." + food);
                // Counts above 1 drop by 1, others are removed: 1.25 becomes 0.25, then disappears
                // on the next pass.
                if(old > 1)
                {
                    ccUser.get().set(user + "." + food, old - 1);
                }
                else
                {
                    ccUser.get().set(user + "." + food, null);
                }
            }
        }
        // Saved once after the whole pass rather than per entry.
        ccUser.save();
    }

    public void onEnable()
    {
        // Must come before anything that reads plugin or console.
        plugin = this;
        console = plugin.getServer().getConsoleSender();

        ccUser = new CustomConfig();
        ccConfig = new CustomConfig();

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new FoodEvent(), this);
        getServer().getPluginManager().registerEvents(new cropEvent(), this);

        getCommand("se").setExecutor(new Command());
        getCommand("se").setTabCompleter(this);


        // 콘피그 셋업
        ccConfig.setup("Config");

        // A file without a Version key is treated as an older layout, deleted and set up fresh
        // before defaults are added.
        if(!ccConfig.get().contains("Version"))
        {
            console.sendMessage(consolePrefix + "Old Config file found. Delete and create new one.");
            ccConfig.delete();
            ccConfig.setup("Config");
        }

        String[] defaultIgnoreList = {"POTION", "MILK_BUCKET"};
        String[] defaultPenalty2 = {"FoodLevelP/-0.25"};
        String[] defaultPenalty4 = {"FoodLevelP/-0.25", "HP/-1"};
        String[] defaultPenalty6 = {"PotionEffect/1/1000"};
        String[] defaultPenalty7 = {"FoodLevelP/-0.25", "PotionEffect/2/500"};
        String[] defaultPenalty8 = {"FoodLevel/-1", "PotionEffect/3/250"};

        String[] defaultEffectGroup1 = {"SLOW", "UNLUCK"};
        String[] defaultEffectGroup2 = {"WEAKNESS", "SLOW_DIGGING"};
        String[] defaultEffectGroup3 = {"CONFUSION"};

        // 버전 변경시 업데이트 필요
        ccConfig.get().set("Version",120);

        ccConfig.get().options().header("UseBypassPermission: 'se.bypass'\nDecayInterval(In game hour): Default value is 8 "
                + "\nAmountOfIntake: Default value is 1. Items not listed here follow default value"
                + "\nPenalty: Penalty threshold "+ "\nWarning: Warning threshold"
                + "\nVersion: DO NOT CHANGE THIS"
                + "\n\n- Penalty Type: FoodLevel/amount(int), FoodLevelP/amount(percent. 0.0~1.0), HP/amount(int), PotionEffect/groupNum/duration(tick)"
                + "\n- Potion effect type can be found here: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/potion/PotionEffectType.html"
                + "\n- Player's default Max HP and Max FoodLevel is 20. (Not 10)");

        ccConfig.get().addDefault("UseBypassPermission",false);
        ccConfig.get().addDefault("DecayInterval",8);

        // Intake defaults are added only when the whole section is missing, so entries a server
        // owner removed are not restored.
        if(!ccConfig.get().contains("AmountOfIntake"))
        {
            ccConfig.get().addDefault("AmountOfIntake.BEETROOT", 0.25D);
            ccConfig.get().addDefault("AmountOfIntake.POTATO", 0.25D);
            ccConfig.get().addDefault("AmountOfIntake.COOKIE", 0.25D);
            ccConfig.get().addDefault("AmountOfIntake.APPLE", 0.5D);
            ccConfig.get().addDefault("AmountOfIntake.MELON_SLICE", 0.5D);
            ccConfig.get().addDefault("AmountOfIntake.CARROT", 0.5D);
        }

        ccConfig.get().addDefault("IgnoreList", defaultIgnoreList);

        // Same guard as AmountOfIntake: existing tiers are left as configured.
        if(!ccConfig.get().contains("Penalty"))
        {
            ccConfig.get().addDefault("Penalty.2", defaultPenalty2);
            ccConfig.get().addDefault("Penalty.4", defaultPenalty4);
            ccConfig.get().addDefault("Penalty.6", defaultPenalty6);
            ccConfig.get().addDefault("Penalty.7", defaultPenalty7);
            ccConfig.get().addDefault("Penalty.8", defaultPenalty8);
        }

        if(!ccConfig.get().contains("Potion_effect_group"))
        {
            ccConfig.get().addDefault("Potion_effect_group.1", defaultEffectGroup1);
            ccConfig.get().addDefault("Potion_effect_group.2", defaultEffectGroup2);
            ccConfig.get().addDefault("Potion_effect_group.3", defaultEffectGroup3);
        }

        ccConfig.get().addDefault("Warning.weak", 2);
        ccConfig.get().addDefault("Warning.strong", 5);

        ccConfig.get().addDefault("ShowMessagewWhenHoldingItem",true);

        ccConfig.get().addDefault("Message.Prefix", ChatColor.GREEN + "[SomethingElse] " + ChatColor.WHITE);
        ccConfig.get().addDefault("Message.Intake","{food} intake: {number}");
        ccConfig.get().addDefault("Message.MyState","My State");
        ccConfig.get().addDefault("Message.NothingToShow","Nothing to show");
        // Read before the defaults are saved; getString falls back to the default just registered
        // if the file lacks the key.
        prefix = ccConfig.get().getString("Message.Prefix");

        // Missing keys are copied from the defaults into the file, saved, and the file is reloaded
        // so get() reflects what is on disk.
        ccConfig.get().options().copyDefaults(true);
        ccConfig.save();
        ccConfig.reload();

        // 유저 콘피그 셋업
        ccUser.setup("User");
        ccUser.get().options().copyDefaults(true);
        ccUser.save();

        // Started only after configs load, since it reads DecayInterval.
        StartDecayTask();

        console.sendMessage(consolePrefix + "Enabled! :)");

        // Updater
        UpdateCheck updater = new UpdateCheck(plugin,66018);
        // A failed update check is only logged; enabling continues.
        try
        {
            if(updater.checkForUpdates())
            {
                console.sendMessage("§a-------------------------------------------------------");
                console.sendMessage(consolePrefix + "Plugin outdated!!");
                console.sendMessage("https://www.spigotmc.org/resources/something-else.66018/");
                console.sendMessage("§a-------------------------------------------------------");
            }
            else
            {
                console.sendMessage("§a-------------------------------------------------------");
                console.sendMessage(consolePrefix + "Plugin is up to date!");
                console.sendMessage("Please rate my plugin if you like it");
                console.sendMessage("https://www.spigotmc.org/resources/something-else.66018/");
                console.sendMessage("§a-------------------------------------------------------");
            }

        }
        catch (Exception e)
        {
            console.sendMessage(consolePrefix + "Failed to check updated. Try again later.");
        }

        // metrics
        new Metrics(this);
    }

    public void onDisable()
    {
        console.sendMessage(consolePrefix + "Disabled");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String alias, String[] args)
    {
        // Completes only the first argument for se.admin holders; "re" yields ["reload"] and an
        // empty argument yields both subcommands.
        if(args.length == 1 && sender.hasPermission("se.admin"))
        {
            ArrayList<String> subCommands = new ArrayList<>();
            ArrayList<String> completions = new ArrayList<>();
            subCommands.add("hungry");
            subCommands.add("reload");

            for (String s : subCommands)
            {
                if(s.startsWith(args[0])) completions.add(s);
            }
            return completions;
        }
        // Returning null lets the server use its default completion.
        return null;
    }
}
