// Bukkit stand-in for the server: a console host that enables the plugin plugin.yml names, runs the lines of
// standard input (see the README) until "stop" or their end, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * In Bukkit, Server is an interface that the server software implements. This stub is a class that
 * loads the one plugin plugin.yml names, enables it in its constructor and passes host lines to it
 * through handle.
 */
public class Server {
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final JavaPlugin plugin;

    public Server(PrintStream out, File workingDirectory) throws Exception {
        this.out = out;
        console = new ConsoleCommandSender(out);
        Bukkit.server = this;
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(workingDirectory, "plugins/" + description.getName()), description);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out, new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) server.handle(line);
        server.plugin.onDisable();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1], out));
                case "perm" -> players.get(words[1]).addPermission(words[2]);
                case "eat" -> {
                    Player player = players.get(words[1]);
                    Material food = Material.valueOf(words[2]);
                    pluginManager.callEvent(new PlayerItemConsumeEvent(player, new ItemStack(food)));
                    // Only the food level rises here, capped at 20; a Bukkit server also adds
                    // saturation.
                    player.setFoodLevel(Math.min(20, player.getFoodLevel() + food.foodPoints));
                    scheduler.tick(1);
                }
                case "hold" -> {
                    int slot = Integer.parseInt(words[2]);
                    players.get(words[1]).getInventory().setItem(slot, words.length > 3 ? new ItemStack(Material.valueOf(words[3])) : null);
                    pluginManager.callEvent(new PlayerItemHeldEvent(players.get(words[1]), slot));
                }
                case "cmd", "tab" -> {
                    CommandSender sender = words[1].equals("console") ? console : players.get(words[1]);
                    PluginCommand command = plugin.getCommand(words[2]);
                    String[] args = Arrays.copyOfRange(words, 3, words.length);
                    if (words[0].equals("cmd")) command.getExecutor().onCommand(sender, command, words[2], args);
                    else {
                        List<String> completions = command.getTabCompleter().onTabComplete(sender, command, words[2], args);
                        out.println(completions == null ? "(none: the server's default, player names)" : completions);
                    }
                }
                case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
                case "status" -> out.println(players.get(words[1]));
                default -> out.println("Unknown line");
            }
        } catch (Exception e) {
            out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }
}
