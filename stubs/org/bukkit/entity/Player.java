// Bukkit stand-in: a player of the host. Messages print as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * In Bukkit, Player is an interface the server implements; this class keeps the food level,
 * health, effects and permissions itself.
 */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private int foodLevel = 20;
    private double health = 20;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    // The same for each name, as on an offline-mode server.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /**
     * Only added permissions count here; Bukkit also grants them by operator status and by
     * plugin.yml defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        effects.put(effect.getType(), effect);
        return true;
    }

    // The host's status line.
    @Override
    public String toString() {
        return name + ": food " + foodLevel + ", health " + health + ", effects " + effects.values();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
