/*
 * Handles the plugin's command. With no arguments a player gets a heading and then
 * FoodEvent.ShowFoodInfo's line for each food key under their UUID in the user file. Any argument
 * needs se.admin: hungry empties the caller's food bar, and reload rereads the config, refreshes
 * the shared prefix and restarts decay through the plugin instance.
 */
package me.sat7.somethingelse.Commands;

import me.sat7.somethingelse.Events.FoodEvent;
import me.sat7.somethingelse.SomethingElse;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args)
    {
        // /se: the player's own intake, one line per food still counted.
        if(args.length == 0)
        {
            // Only a player has intakes, so the console gets no reply.
            if(!(sender instanceof Player)) return true;

            Player player = (Player) sender;
            player.sendMessage(SomethingElse.prefix + SomethingElse.ccConfig.get().getString("Message.MyState"));

            ConfigurationSection confSec = SomethingElse.ccUser.get().getConfigurationSection(player.getUniqueId().toString());
            // An emptied section can remain after intakes decay, so emptiness is checked as well
            // as null.
            if(confSec == null || confSec.getKeys(false).isEmpty())
            {
                player.sendMessage(SomethingElse.prefix + SomethingElse.ccConfig.get().getString("Message.NothingToShow"));
                return true;
            }

            FoodEvent foodEvent = new FoodEvent();
            for (String food : confSec.getKeys(false))
            {
                foodEvent.ShowFoodInfo(player, food);
            }
            return true;
        }

        // Every branch returns true, which keeps Bukkit from printing the usage text; an unknown
        // argument does nothing.
        if(!sender.hasPermission("se.admin")) return true;

        if(args[0].equals("hungry") && sender instanceof Player)
        {
            ((Player) sender).setFoodLevel(0);
        }
        else if(args[0].equals("reload"))
        {
            SomethingElse.ccConfig.reload();
            SomethingElse.prefix = SomethingElse.ccConfig.get().getString("Message.Prefix");
            SomethingElse.plugin.StartDecayTask();
            sender.sendMessage(SomethingElse.prefix + "Reloaded");
        }
        return true;
    }
}
