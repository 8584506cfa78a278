// Bukkit stand-in.
package org.bukkit.command;

public class PluginCommand extends Command {
    /**
     * This starts null here, while Bukkit's PluginCommand starts with the owning plugin as
     * executor.
     */
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
